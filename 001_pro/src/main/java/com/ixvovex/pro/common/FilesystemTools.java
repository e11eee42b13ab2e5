package com.ixvovex.pro.common;

import java.io.File;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FilesystemTools 
{

	  public static class BoolResultAndErrorMessage 
	  {
	    private final Boolean boolResult;
	    private final String errorMessage;

	    public BoolResultAndErrorMessage(Boolean result, String message)
	    {
	      boolResult = result;
	      errorMessage = message;
	    }

	    public Boolean getResult()
	    {
	      return boolResult;
	    }

	    public String getErrorMessage()
	    {
	      return errorMessage;
	    }
	  }

	  private FilesystemTools()
	  {
	    throw new IllegalStateException("An utility class should not be initialized.");
	  }
	  
	  // Define pattern for invalid characters, including:
	  // - control characters
	  // - miscellaneous illegal characters: " * ? | < > :
	  private static final Pattern ControlCharsPattern= Pattern.compile("[\\u0000-\\u001f]");
	  private static final Pattern MiscIllegalCharsPattern = Pattern.compile("[\"*<>?|:]");

	  public static boolean CheckPathContainsIllegalChars(String pathToCheck)
	  {
	    Matcher hasControl = ControlCharsPattern.matcher(pathToCheck);
	    Matcher hasMiscIllegal = MiscIllegalCharsPattern.matcher(pathToCheck);
	    return hasControl.find() || hasMiscIllegal.find();
	  }

	  public static FilesystemTools.BoolResultAndErrorMessage CheckPathIsSafeAgainstTraversal(String pathToCheck, String nonTraversalRoot)
	  {
	    File fileToCheck = new File(pathToCheck);
	    File nonTraversalRootFile = new File(nonTraversalRoot);

	    String canonicalPathToCheck = null;
	    String canonicalNonTraversalRoot = null;

	    try 
	    {
	      canonicalPathToCheck = fileToCheck.getCanonicalPath();
	    }
	    catch (IOException e)
	    {
	      return new FilesystemTools.BoolResultAndErrorMessage(false, "getCanonicalPath fails on " + pathToCheck + ": " + e.getMessage());
	    }

	    try 
	    {
	      canonicalNonTraversalRoot = nonTraversalRootFile.getCanonicalPath();
	    }
	    catch (IOException e)
	    {
	      return new FilesystemTools.BoolResultAndErrorMessage(false, "getCanonicalPath fails on " + nonTraversalRoot + ": " + e.getMessage());
	    }

	    // Compare on a separator boundary so that a sibling like "/root2" does not pass for "/root"
	    String rootWithSeparator = canonicalNonTraversalRoot.endsWith(File.separator)
	        ? canonicalNonTraversalRoot : canonicalNonTraversalRoot + File.separator;
	    if (!canonicalPathToCheck.equals(canonicalNonTraversalRoot) && !canonicalPathToCheck.startsWith(rootWithSeparator))
	    {
	      return new FilesystemTools.BoolResultAndErrorMessage(false, "Canonical path " + canonicalPathToCheck + " traverses root " + canonicalNonTraversalRoot);
	    }

	    return new FilesystemTools.BoolResultAndErrorMessage(true, "");
	  }

}
