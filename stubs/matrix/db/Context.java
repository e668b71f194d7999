// Stand-in for the PLM platform's client API: the platform's own client jars replace it.
// The url names a local dictionary file that plays the server (see IPLMDictionaryPublicFactory).
package matrix.db;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import matrix.util.MatrixException;

public class Context
{
	private String _url;
	private List<String> _lines = null;

	public Context(String url)
	{
		_url = url;
	}

	/**
	 * Sign-in is not rebuilt: any user, password, vault and role is accepted. Connecting reads the
	 * dictionary file that the url names.
	 */
	public void resetContext(String user, String password, String vault, String role) throws MatrixException
	{
		try
		{
			_lines = Files.readAllLines(Paths.get(_url), StandardCharsets.UTF_8);
		}
		catch (IOException ex)
		{
			throw new MatrixException("Could not connect to " + _url + ": " + ex);
		}
	}

	/**
	 * The dictionary file's lines, for the stand-in dictionary.
	 */
	public List<String> getDictionaryLines() throws MatrixException
	{
		if (_lines == null)
		{
			throw new MatrixException("Context is not connected");
		}
		return _lines;
	}
}
