package com.lanvebex.nlscreator;

import java.io.File;
import java.io.FileFilter;

/**
 * The suffix test ignores case, so it matches the .CATNls files that CATNLSWriter writes.
 */
public class CATNLSFilter implements FileFilter
{

	@Override
	public boolean accept(File pathname) {
		// accept files ending with .CATNLS and all directories, so that
		// directories can be searched recursively
		return (pathname.getAbsolutePath().toUpperCase().endsWith(".CATNLS") || pathname.isDirectory());
	}
	
}
