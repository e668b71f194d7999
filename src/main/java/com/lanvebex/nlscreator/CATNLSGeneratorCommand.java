/*
 * Command-line entry point that parses options, logs into the server, runs CATNLSGenerator over
 * the custom packages and can pack the resulting CATNls files into a zip archive. main validates
 * arguments first, then prepares the output folder and Context, then generates, then zips. A login
 * failure stops the run, while a generation failure still lets the zip step run over whatever
 * files exist. output_dir and removefiles are static so the recursive AddToZipArchiveR can read
 * them, and output_dir must be absolute by then for entry names to come out relative to it.
 */
package com.lanvebex.nlscreator;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import matrix.db.Context;

public class CATNLSGeneratorCommand {
	
    /**
     * Chunk size for both the read buffer and the buffered input stream used while copying files
     * into the archive.
     */
    private static final int BUFFER = 1024;
    private static String output_dir = "";
    private static boolean removefiles = false;
	
    
	public static void main(String[] args)
	{
		
		String url = "", user = "" , pwd = "" , vault = "vplm" , role = "VPLM";
		
		String zipfilename = "";
		int i = 0, args_valid = 1, h_found = 0;
		
		boolean verb = false;
		ArrayList<String> l = new ArrayList<String>();
		
		// Parsing stops at the first invalid argument or at -h; an option that takes a value
		// advances i itself before the loop's ++i.
		for (i = 0 ; i < args.length && args_valid != 0 && h_found == 0 ; ++i)
		{
			
			if (args[i].equals("-removeFiles"))
				removefiles = true;
			
			else if ( args[i].equals("-verbose")  ) {
				verb = true;
			}
			
			else if ( args[i].equals("-h")  ) {
				h_found = 1;
			}
			
			else if (args[i].equals("-url"))
			{
				// -url and -user need a non-empty value not starting with a dash; -password,
				// -output_directory and -zip below also accept an empty string, so a blank
				// password can be passed.
				if (++i < args.length && args[i].length() != 0 && args[i].charAt(0) != '-')
				{
					url = args[i];
				} else {
					args_valid = 0 ;
					System.err.println("missing  argument  after  option  -url");
				}
			}
			
			else if (args[i].equals("-user"))
			{
				if (++i < args.length && args[i].length() != 0 && args[i].charAt(0) != '-')
				{
					user = args[i];
				} else {
					args_valid = 0 ;
					System.err.println("missing  argument  after  option  -user");
				}
			}
			
			else if (args[i].equals("-password"))
			{
				if (++i < args.length && (args[i].length() == 0 || args[i].charAt(0) != '-'))
				{
					pwd = args[i] ;
				} else {
					args_valid = 0 ;
					System.err.println("missing  argument  after  option  -password");
				}
			}
			
			else if (args[i].equals("-output_directory"))
			{
				if (++i < args.length && (args[i].length() == 0 || args[i].charAt(0) != '-'))
				{
					output_dir = args[i];
				} else {
					args_valid = 0 ;
					System.err.println("missing  argument  after  option  -output_directory");
				}
			}
	
			else if (args[i].equals("-zip"))
			{
				if (++i < args.length && (args[i].length() == 0 || args[i].charAt(0) != '-'))
				{
					zipfilename = args[i];
				} else {
					args_valid = 0 ;
					System.err.println("missing  argument  after  option  -zip");
				}
			}
			
			else if (args[i].equals("-languages"))
			{
				// Consumes every following value up to the next dash-led argument; --i steps back
				// so the loop's ++i lands on that argument, e.g. "-languages fr de -verbose" adds
				// fr and de and still reads -verbose.
				while (++i < args.length && (args[i].length() == 0 || args[i].charAt(0) != '-'))
				{
					l.add(args[i]);
				}
				--i;
			}
			
			else
			{
				args_valid = 0;
				System.err.println("unexpected  option  or  argument  :  " + args[i]) ;
			}
		}
		
		// At least one language is required, so -h given without -languages prints the usage text
		// and then also reports unexpected arguments.
		if ( l.isEmpty())
		{
			args_valid = 0 ;
			System.err.println("missing argument after option -languages or missing -languages option");
		}
		
		// Deletion happens only during zipping, so without an archive the flag is cleared and the
		// generated files stay.
		if (removefiles && zipfilename.isEmpty())
		{
			System.err.println("removeFiles argument is ignored sinced no zip archive was specified");
			removefiles = false;
		}
		
		
		if (h_found != 0) {
		System.out.println("usage : com.lanvebex.nlscreator.CATNLSGeneratorCommand -h : this help");
		System.out.println ( "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t-url server_url ");
		System.out.println ( "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t-user user ");
		System.out.println ( "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t-password password ");
		System.out.println ( "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t-output_directory catnls_output_dir : must be writable");
		System.out.println ( "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t-zip output_zip_archive : must not exist ");
		System.out.println ( "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t-verbose : show progress information");
		System.out.println ( "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t-removeFiles : only compatible with -zip , remove files after adding them to zip archive" );
		System.out.println ( "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t-languages fr en it ... : specify languages to create CATNls files for. " );
		}
		if (args_valid == 0) {
			System.err.println("unexpected arguments ");
		} else {

			Context ctx  = null ;
			File file = null;
			try
			{
			
				// An empty or relative output path is resolved against the working directory, and
				// output_dir is replaced by the absolute form that AddToZipArchiveR strips from
				// entry names.
				file = new File (output_dir).getAbsoluteFile();
				output_dir = file.getAbsolutePath();
				
				if (!file.exists())
				{
					file.mkdir();
				}
				
				ctx = new Context (url);
				// vault and role keep their defaults since no option sets them.
				ctx.resetContext(user,pwd,vault, role);
				}
				catch (Exception ex)
				{
					System.out.println (ex.toString());
					return;
				}  
			
			
				try
				{
					CATNLSGenerator g = new CATNLSGenerator (ctx, l , output_dir , verb);
					
					System.out.println("Launching translator");
					
					g.ProcessCustomPackages();
				}
				catch (Exception ex)
				{
					System.out.println (ex.toString());
				}
			
				
				if (!zipfilename.isEmpty())
				{
					try
					{
						FileFilter filter = new CATNLSFilter();
						
						// FileOutputStream replaces any existing file of that name; out is closed
						// in the finally block so the archive is finished even if adding entries
						// fails.
						FileOutputStream dest = new FileOutputStream(zipfilename);
				        ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(dest));
				        
				        try
				        {
				        	AddToZipArchiveR(file, filter, out);
				        }
				        finally
				        {
				        	out.close();
				        }
					}
					catch (Exception ex)
					{
						System.out.println(ex.toString());
					}
					
				}
			
		}
			
	}

	
	
	/**
	 * Walks the directory depth first through the filter, which admits subfolders and files ending
	 * in .CATNls in any letter case, and stores each file under its path relative to output_dir.
	 */
	private static void AddToZipArchiveR(File directory , FileFilter f , ZipOutputStream out) throws IOException , FileNotFoundException
	{
		List<File> list = Arrays.asList( directory.listFiles(f)) ;
        ListIterator<File> li1 = list.listIterator();
        while (li1.hasNext())
        {
        	File currentEntry = li1.next();
        	if (!currentEntry.isDirectory())
        	{
        		byte data[] = new byte[BUFFER];
                FileInputStream fi = new FileInputStream(currentEntry);
                BufferedInputStream origin = new BufferedInputStream(fi, BUFFER);
                try
                {
                	// E.g. output_dir "/tmp/out" and file "/tmp/out/French/MyPkg.CATNls" give
                	// entry "French/MyPkg.CATNls"; the +1 drops the separator.
                	String entryName = currentEntry.getAbsolutePath().substring(output_dir.length() + 1) ;
                	ZipEntry entry = new ZipEntry(entryName);
                	out.putNextEntry(entry);
                	int count;
                	while ((count = origin.read(data, 0, BUFFER)) != -1) {
                	   out.write(data, 0, count);
                	}
                }
                finally
                {
                	origin.close();
                }
        	}
        	else
        	{
        		AddToZipArchiveR(currentEntry, f ,out );
        	}
        	
        	// A file is deleted after its entry is written, and a folder only after its contents
        	// were archived and deleted, since File.delete removes only empty folders.
        	if (removefiles)
        	{
        		currentEntry.delete();
        	}
        }
	}
	
}
