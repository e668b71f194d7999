/*
 * Collects key and text pairs for one package and language in memory and writes them out as a
 * single UTF-8 CATNls file. AddKey only appends, keeping insertion order and duplicates;
 * WriteToDirectory, called once the entries are complete, writes them all to the named file in the
 * given folder.
 */
package com.lanvebex.nlscreator;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.ListIterator;

public class CATNLSWriter {
	
 	public class NLSEntry{		
			public String _key;
			public String _text;
			
			public NLSEntry(String key , String text) {
				_key = key ;
				_text = text;
			}
	}
	
	
	private ArrayList<NLSEntry> _entries;
	private String _name;
	private String _lang;
	
	private static String FileSeparator = System.getProperty("file.separator");
	
	public CATNLSWriter(String lang , String name)
	{
		_lang = lang;
		_name = name;
		_entries = new ArrayList<NLSEntry>();
	}
	
	
	
	void AddKey (String key , String text)
	{
		_entries.add(new NLSEntry(key , text));
	}
	
	
	
	
	/**
	 * Overwrites any existing file; a byte order mark and a meta charset line precede the entries,
	 * each written as key = "text"; with the text inserted as given.
	 */
	void WriteToDirectory(String directoryname) throws IOException
	{
		String FileName = directoryname + FileSeparator + _name + ".CATNls";
		
		File f = new File (FileName);

		Writer outputWriter = 
				new BufferedWriter(new OutputStreamWriter(new FileOutputStream(f) , "UTF-8"));
		
		ListIterator<NLSEntry> li = _entries.listIterator() ;
		
		try
		{
			outputWriter.write("\uFEFF");
			outputWriter.write("<meta charset=\"UTF-8\"/>\n");
			
			while (li.hasNext())
			{	
					NLSEntry ResultantEntry = li.next();
					outputWriter.write(ResultantEntry._key + " = " + "\"" + ResultantEntry._text + "\";\n");
			}
			
			outputWriter.flush();
		}
		finally
		{
			outputWriter.close();
		}
	}
	
	
	
	String getLanguageDirectoryName()
	{
		return _lang;
	}
	
}
