package codec;

public class Codec
{
}
