/*
 * Tests the command-line tool end to end by calling its main method against a small pipe-separated
 * dictionary file written fresh for each test. The helper Run captures everything main prints, and
 * Read loads generated files from the output folder. The tests check the per-language files and
 * their keys, the zip and its entry names, argument errors that leave no output, and a failed
 * connect that stops the run early.
 */
package com.lanvebex.nlscreator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the tool through main against a dictionary file for the stand-in server. main keeps the
 * output folder and -removeFiles in static fields, so every run passes the options it relies on.
 */
public class CATNLSGeneratorCommandTest
{
	@TempDir
	Path _dir;
	String _dictionary;
	String _out;

	@BeforeEach
	void WriteDictionary() throws IOException
	{
		// Expected keys join the name's parts with dots and turn spaces into underscores, so
		// "Pkg/My Type" becomes Pkg.My_Type; the Bad#Name line must not appear in any output.
		List<String> lines = Arrays.asList(
				"specialized|Pkg|en=Sample package|fr=Paquet exemple",
				"class|Pkg/My Type|en=My type",
				"attribute|Pkg/My Type/Color|fr=Couleur",
				"value|Pkg/My Type/Color/Dark Red|fr=Rouge foncé",
				"class|Pkg/Bad#Name|en=Left out");
		_dictionary = Files.write(_dir.resolve("dictionary.txt"), lines, StandardCharsets.UTF_8).toString();
		// Only the path is built here, so the folder does not exist until main creates it.
		_out = _dir.resolve("out").toString();
	}

	/** Runs main and returns what it printed. */
	private static String Run(String... args)
	{
		// The streams are restored in finally so that an exception from main does not leave later
		// tests printing into the buffer.
		PrintStream out = System.out, err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Both out and err go to one buffer, so the checked messages can come from either stream.
		PrintStream capture = new PrintStream(printed, true);
		System.setOut(capture);
		System.setErr(capture);
		try
		{
			CATNLSGeneratorCommand.main(args);
		}
		finally
		{
			System.setOut(out);
			System.setErr(err);
		}
		return printed.toString();
	}

	private String Read(String path) throws IOException
	{
		return new String(Files.readAllBytes(new File(_out, path).toPath()), StandardCharsets.UTF_8);
	}

	@Test
	void GeneratesOneFilePerPackageAndLanguage() throws IOException
	{
		Run("-url", _dictionary, "-user", "admin", "-password", "", "-output_directory", _out, "-languages", "en", "fr");

		String english = Read("Pkg.CATNls");
		assertTrue(english.contains("Pkg = \"Sample package\";\n"), english);
		assertTrue(english.contains("Pkg.My_Type = \"My type\";\n"), english);
		// Color has only a French text, so the English file falls back to the name after the last
		// /.
		assertTrue(english.contains("Pkg.My_Type.Color = \"Color\";\n"), english);
		assertTrue(english.contains("Pkg.My_Type.Color.Range.Equal.Dark_Red = \"Dark Red\";\n"), english);
		assertFalse(english.contains("Left out"), english);

		String french = Read("French/Pkg.CATNls");
		assertTrue(french.contains("Pkg = \"Paquet exemple\";\n"), french);
		// My Type has no French text, so the French file falls back to its English-form name "My
		// Type" rather than "My type".
		assertTrue(french.contains("Pkg.My_Type = \"My Type\";\n"), french);
		assertTrue(french.contains("Pkg.My_Type.Color.Range.Equal.Dark_Red = \"Rouge foncé\";\n"), french);
	}

	@Test
	void ZipsTheFilesAndRemovesThem() throws IOException
	{
		String zip = _dir.resolve("out.zip").toString();
		Run("-url", _dictionary, "-user", "admin", "-password", "", "-output_directory", _out, "-languages", "en", "fr",
				"-zip", zip, "-removeFiles");

		TreeSet<String> entries = new TreeSet<String>();
		try (ZipFile archive = new ZipFile(zip))
		{
			for (ZipEntry entry : Collections.list(archive.entries()))
			{
				entries.add(entry.getName());
			}
		}
		// A TreeSet makes the check ignore entry order, and the French file sits under a French/
		// folder inside the zip.
		assertEquals(new TreeSet<String>(Arrays.asList("French/Pkg.CATNls", "Pkg.CATNls")), entries);
		assertFalse(new File(_out, "Pkg.CATNls").exists());
		assertFalse(new File(_out, "French/Pkg.CATNls").exists());
	}

	@Test
	void ReportsArgumentErrorsAndWritesNothing()
	{
		// pt is expected to be rejected before anything is generated, so even the English file for
		// "en" must not exist.
		String printed = Run("-url", _dictionary, "-user", "admin", "-password", "", "-output_directory", _out, "-languages", "en", "pt");

		assertTrue(printed.contains("Illegal language code: pt"), printed);
		assertFalse(new File(_out, "Pkg.CATNls").exists());

		// Here -user gets an empty value and no -password is given, and the test expects the error
		// to name -user.
		printed = Run("-url", _dictionary, "-user", "", "-output_directory", _out, "-languages", "en");

		assertTrue(printed.contains("missing  argument  after  option  -user"), printed);
		assertFalse(new File(_out, "Pkg.CATNls").exists());
	}

	@Test
	void StopsAfterAFailedConnect()
	{
		String zip = _dir.resolve("out.zip").toString();
		// missing.txt is never created, so connecting fails and the run must stop before
		// translating, writing files or making the zip.
		String printed = Run("-url", _dir.resolve("missing.txt").toString(), "-user", "admin", "-password", "",
				"-output_directory", _out, "-languages", "en", "-zip", zip);

		assertTrue(printed.contains("MatrixException"), printed);
		assertFalse(printed.contains("Launching translator"), printed);
		assertFalse(new File(_out, "Pkg.CATNls").exists());
		assertFalse(new File(zip).exists());
	}
}
