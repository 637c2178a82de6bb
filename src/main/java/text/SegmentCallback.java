/*
 * Callback that decides whether a text range matches, given segment info it may change.
 */
package text;

public interface SegmentCallback
{
    boolean matchSegment(CharSequence big, int start, int end, SegmentInfo segment);
}
