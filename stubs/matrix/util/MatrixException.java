// Stand-in for the PLM platform's client API: the platform's own client jars replace it.
package matrix.util;

public class MatrixException extends Exception
{
	public MatrixException(String message)
	{
		super(message);
	}
}
