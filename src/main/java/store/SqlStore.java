package store;

import codec.Codec;

public class SqlStore
{
    public static final Codec DEFAULT_CODEC = new Codec();
}
