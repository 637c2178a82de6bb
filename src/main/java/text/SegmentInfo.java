/*
 * Mutable holder for the integer flags of a segment.
 */
package text;

public class SegmentInfo
{
    public int flags;
}
