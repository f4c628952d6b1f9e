package com.welrizo.config.util.process;

import com.welrizo.config.util.io.FileUtil;
import com.welrizo.config.util.io.LoggingUtil;
import com.welrizo.config.util.misc.StringUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.io.IOUtils;

public class ProcPB {
    public static final int FILE_NOT_FOUND = -1;
    /**
     * Equals -2; the map form returns this minus 2, which is -4, so that caller can tell a missing
     * argument list from a missing command (-1).
     */
    private static int EMPTY_ARGS = FILE_NOT_FOUND - 1;
    private static Logger logger = LoggingUtil.getGlobalLogger();

    public static final String STDOUT_FILENAME = "_stdout.txt";
    public static final String STDERR_FILENAME = "_stderr.txt";

    public static int exec(String cmd ) {


        int code = FILE_NOT_FOUND;

        try {
            code = run(cmd,  new ArrayList<Argument>(), "", null, null,  null, false,true);
        } catch (IOException e) {
            logger.log(Level.SEVERE, "Error executing " + cmd, e);
        }

        return code;
    }

    public static int exec(String cmd, List<String> args ) {

        int code = FILE_NOT_FOUND;

        try {
            code = run(cmd,  toArguments(args) , "", null, null,  null,  false,true);
        } catch (IOException e) {
            logger.log(Level.SEVERE, "Error executing " + cmd + " " + args, e);
        }
        return code;
    }

    public static int exec(Map<String, Object> map ) {

        String command = (String) map.get("command");
        // Need command to run process.
        if (StringUtil.isBlank(command)) {
            return FILE_NOT_FOUND;
        }

        // The argument list must be non-empty here, unlike the other overloads, which accept an
        // empty list.
        List<String> args = (List<String>) map.get("args");

        if (args == null || args.size() <= 0) {
            return EMPTY_ARGS - 2;
        }

        OutputStream out = null;
        OutputStream err = null;

        String workingDir = (String) map.get("workingDir");
        // A directory that does not exist is turned into null, so the process inherits the current
        // working directory instead of failing.
        if (!FileUtil.fileExists(workingDir))     {
            workingDir = null;
        }

        Map<String, String> env = (Map<String, String>) map.get("env");
        if (env == null || env.size() <= 0) {
            env = null;
        }

        out = (OutputStream) map.get("outputstream");
        if (out == null) {
            out = null;
        }

        err = (OutputStream) map.get("errorstream");
        if (err == null) {
            err = null;
        }

        // Both flags must be present in the map; a missing key unboxes null and throws
        // NullPointerException.
        boolean hideLog = (Boolean) map.get("hideLog");
        boolean waitFor = (Boolean) map.get("wait");

        int code = FILE_NOT_FOUND;
        try {
            code = run(command,   toArguments(args), workingDir, env, out, err,  hideLog, waitFor);

        } catch (IOException e) {
            logger.log(Level.WARNING, "Failed to launch process", e);
        }
        return code;
    }



    /**
     * Execute an external process
     * @param cmd command to execute
     * @param args arguments for command to execute
     * @return 0 if successful, -1 if can't find the
     * external program to run
     */
    public static int exec(String cmd, List<String> args, boolean noLog) {
        int code = FILE_NOT_FOUND;
        try {
            code = run(cmd,   toArguments(args), "", null, null,  null, noLog, true);

        } catch (IOException e) {
            logger.log(Level.SEVERE, "Error executing " + cmd + " " + args, e);
        }

        return code;
    }


    /**
     * Execute an external process
     * @param cmd command to execute
     * @param args arguments for command to execute
     * @param workingDir - Path to use as the working directory.
     * @param logPrefix   prefix stdout and stderr output files with the path.
     * @param logOutputDir - name of directory for output files.
     * @return 0 if successful, -1 if can't find the
     * external program to run
     */
    public static int exec(String cmd, List<String> args, String workingDir,
                           String logPrefix, String logOutputDir) {

        int code = FILE_NOT_FOUND;

        try {
            // Any IOException from the child is logged here, so the caller only sees the -1 code.
            code = exec(cmd, args, workingDir, null, logPrefix, logOutputDir, true);
        } catch (IOException e) {
            logger.log(Level.SEVERE, "Error executing " + cmd + " " + args, e);
        }

        return code;
    }

    /**
     * Execute an external process
     * @param cmd command to execute
     * @param args arguments for command to execute
     * @param workingDir - Path to use as the working directory.
     * @param env - Environment variables that should be defined
     * @param logPrefix   prefix stdout and stderr output files with the path.
     * @param logOutputDir - name of directory for output files.
     * @param waitFor - Used to decide whether to wait for the child process or not.
     * @return 0 if successful, -1 if can't find the
     * external program to run
     * @throws IOException
     */
    public static int exec(String cmd, List<String> args, String workingDir,
                           Map<String, String> env, String logPrefix,
                           String logOutputDir, boolean waitFor) throws IOException {

        int code = FILE_NOT_FOUND;

        FileOutputStream out = null;
        FileOutputStream err = null;
        // Output files are opened only when both prefix and directory are given; for example
        // prefix "inst" and directory "logs" give logs/inst_stdout.txt and logs/inst_stderr.txt.
        if (logPrefix != null && logPrefix.length() > 0 &&
                logOutputDir != null && logOutputDir.length() > 0) {
            try {
                // Check to see if the path exists and try to create it
                // if it doesn't
                File fDir = new File(logOutputDir);
                if (!fDir.exists()) {
                    fDir.mkdirs();
                }

                // Send output to a file
                File fout = new File(logOutputDir + File.separator +
                        logPrefix + STDOUT_FILENAME);
                File ferr = new File(logOutputDir + File.separator +
                        logPrefix + STDERR_FILENAME);
                out = new FileOutputStream(fout);
                err = new FileOutputStream(ferr);
                                
            } catch (FileNotFoundException e) {
                // If the files cannot be opened, null streams are passed on, and only the drainer
                // decides where output goes.
                logger.log(Level.SEVERE, 
                           "Problem creating log files.  Logging to global " +
                           "log file" + e);
                out = null;
                err = null;
            }
            
        } 

        // The streams are closed again below even though run already closes them in its finally
        // block; closeQuietly makes the second close harmless.
        code = run(cmd, toArguments(args), workingDir, env, out, err ,false, waitFor);

        // close log files
        IOUtils.closeQuietly(out);
        IOUtils.closeQuietly(err);

        return code;
    }

    public static int exec(List<String> args, String workingDir, OutputStream out, OutputStream err) throws IOException {

        int code = FILE_NOT_FOUND;
        String cmd = "";
        try {

            if (args != null && args.size() >= 1) {
                // Removes the first element from the caller's list, so that list is changed by the
                // call.
                cmd = args.remove(0);
                code = exec(cmd, args, workingDir, null, out, err, true);
            }  else {
                logger.log(Level.SEVERE, "Error executing, no cmd was passed to ProcPB, nothing to execute");
            }

        } catch (IOException e) {
            logger.log(Level.SEVERE, "Error executing " + cmd + " " + args, e);
        }

        return code;
    }

    public static int exec(List<String> args, String workingDir, OutputStream out, OutputStream err, boolean waitFor) throws IOException {

        int code = FILE_NOT_FOUND;
        String cmd = "";
        try {

            if (args != null && args.size() >= 1) {
                cmd = args.remove(0);
                code = exec(cmd, args, workingDir, null, out, err, waitFor);
            }  else {
                logger.log(Level.SEVERE, "Error executing, no cmd was passed to ProcPB, nothing to execute");
            }

        } catch (IOException e) {
            logger.log(Level.SEVERE, "Error executing " + cmd + " " + args, e);
        }



        return code;
    }

    public static int exec (String cmd, List<String> args, String workingDir, Map<String, String> env, OutputStream out, OutputStream err, boolean waitFor) throws IOException {

        //Defer to the more generic exec
        return exec(cmd, toArguments(args),  workingDir,  env,  out,  err, waitFor,  false);
    }

    public static int exec (final String cmd, final List<Argument> args, final String workingDir, final Map<String, String> env, OutputStream out, OutputStream err, boolean waitFor,  boolean noLog) throws IOException {

        int code = FILE_NOT_FOUND;
        
        //verify that the working directory exists
        if(!FileUtil.fileExists(workingDir)){
            logger.log(Level.WARNING, "workingDir does not exist:" + workingDir);
            return FILE_NOT_FOUND;
        }

        try {
            code = run(cmd, args, workingDir, env, out, err, noLog, waitFor); 

        } catch (IOException e) {
            logger.log(Level.SEVERE, "Error executing " + cmd + " " + args, e);
        }

        return code;
    }

    public static List<Argument> toArguments(List<String> stringArgs){
        List<Argument> args = new ArrayList<Argument>();

        for(String stringArg: stringArgs){
            SimpleArgument sa =new SimpleArgument(stringArg); 
            args.add(sa);
        }

        return args;
    }

    /**
     * Not usable if possible change occurs in the raw string
     */
    private static List<String> fromArguments(List<Argument> args){
        List<String> stringArgs = new ArrayList<String>();

        for(Argument arg: args){
            stringArgs.add(arg.getRawString());
        }

        return stringArgs;
    }

    /**
     * Uses the printable form, kept apart from the raw one so logs can show arguments without
     * their raw text.
     */
    private static List<String> fromArgumentsToPrint(List<Argument> args){
        List<String> stringArgs = new ArrayList<String>();

        for(Argument arg: args){
            stringArgs.add(arg.getPrintable());
        }

        return stringArgs;
    }



    public static int exec (String cmd, List<String> args, String workingDir, Map<String, String> env, String outpath,String errpath,  boolean waitFor, boolean noLog) throws IOException {

        int code = FILE_NOT_FOUND;

        try {
            // If the error file cannot be opened, the output file already opened is not closed on
            // this path.
            FileOutputStream  out =new FileOutputStream(outpath);
            FileOutputStream  err =new FileOutputStream(errpath);
            code = exec(cmd, toArguments(args), workingDir, env, out, err, waitFor, noLog);

        } catch (IOException e) {
            logger.log(Level.SEVERE, "Error executing " + cmd + " " + args, e);
        }

        return code;
    }

    /**
     * Always returns 0, whatever the child does or if execute throws.
     */
    private static int runNew(String cmd, List<String> args, String workingDir, Map<String, String> env,
                           OutputStream out, OutputStream err, boolean noLog, boolean waitFor) throws IOException {

        int code = 0;

        EzExec executer = EzExec.init();

        executer.setCmd(cmd);
        executer.setArgs(args); 
        executer.setOut(out); 
        executer.setErr(err); 
        executer.setNoLog(noLog); 
        executer.setWaitFor(waitFor); 
        if (workingDir != null && workingDir.length() > 0) {
            File wd = new File(workingDir);
            //Check that the working directory exists. If not, create it.
            if (!wd.exists()) {
                wd.mkdirs();
            }
            executer.setWorkingDir(workingDir); 
        }

        if (env != null && env.size() > 0) {
            executer.setEnv(env);

        }

        try {
            executer.execute();
        } catch (Exception e) {
            logger.log(Level.SEVERE,"Exception while executing " + e);
        } 

        return code;
    }


    private static int run(String cmd, List<Argument> args, String workingDir, Map<String, String> env,
                           OutputStream out, OutputStream err, boolean noLog, boolean waitFor) throws IOException {
        int code = 0;

        // Add program path to proper location in args list
        List<Argument> workingAgs = new ArrayList<Argument>();
        if (args != null) {
            workingAgs.addAll(args);
        }
        SimpleArgument sa = new SimpleArgument(cmd);
        // The command is placed first because ProcessBuilder takes the program as element 0 of its
        // list.
        workingAgs.add(0, sa);
        List<String> prtArgs = fromArgumentsToPrint(workingAgs);
        // Quoting is applied to the command as well as to its arguments.
        List<String> rawArgs = proofPassingArguments(fromArguments(workingAgs));

        ProcessBuilder pb = new ProcessBuilder(rawArgs);

        //Set the working directory for the process
        if (workingDir != null && workingDir.length() > 0) {
            File wd = new File(workingDir);
            //Check that the working directory exists. If not, create it.
            if (!wd.exists()) {
                wd.mkdirs();
            }
            pb.directory(wd);
        }

        // Set the environment variables for the process
        if (env != null && env.size() > 0) {
            // Entries are added on top of the inherited environment, so only the given names are
            // replaced.
            Map<String, String> existingEnvironment = pb.environment();
            existingEnvironment.putAll(env);
        }

        // stderr is merged into stdout, so only out receives output; err is only closed.
        pb.redirectErrorStream(true);

        Process p = pb.start();
        try {

            //Pipe the output from the program
            Thread drainer = ProcessStreamDrainer.redirect(cmd, p, out);

            //wait for the program to finish running
            if (waitFor) {
                // Without waiting, 0 is reported even though the child may still be running or may
                // fail later.
                code = p.waitFor();
                drainer.join();
            } else {
                code = 0;
            }
            
            if (noLog) {
                // With noLog the argument list is left out of the log, because prtArgs may hold
                // values that should not be written.
                logger.log(Level.FINE, "Running: " + cmd + " *** hidden ***. "
                           + " Exited with exit code::" + code);
            } else {
                logger.log(Level.FINE, "Running: " + prtArgs + " Exited with exit code::" + code);
            }
            logger.log(Level.WARNING, "Running: " + cmd + " - code::" + code);

        } catch (InterruptedException e) {
            // An interrupt is logged and the code stays 0; the interrupt flag is not restored.
            logger.log(Level.SEVERE, "Thread interrupted while executing " + prtArgs + e);

        } finally {
            // When waiting, both streams are closed here even though they belong to the caller, so
            // a stream passed in can't be written to after this call. Without waiting, the drainer
            // may still be writing, so they are left open.
            if (waitFor) {
                IOUtils.closeQuietly(out);
                IOUtils.closeQuietly(err);
            }
        }

        return code;
    }

    /**
     * testing driver
     */
    public static void main(String [] blah){
        List<String> args = new ArrayList<String>();
        args.add("Tomcat");
        args.add("-r");

        int code = FILE_NOT_FOUND;
        code = exec("/opt/Welrizo/WelrizoAdmin", args, true);

        System.out.println("Return code = " + code);
    }

    /**
     * Some arguments for our commands involve commas and other special characters.
     * This method checks each argument for these special characters and puts quotes around all of the arguments so they
     * aren't handled as individual arguments.
     * @param incoming    Arguments to check to see if they need to be passed in using quotes.
     * @return    Arguments with quotes in the proper places.
     */
    private static List<String> proofPassingArguments(List<String> incoming) {
        List<String> retVal = new ArrayList<String>();
        for (int x=0; x<incoming.size(); x++) {
        	 if (incoming.get(x) != null && incoming.get(x).trim().length() > 0) {
                 retVal.add(StringUtil.commandToQuotes(incoming.get(x)));
             } else {
                 // Null or blank arguments keep their position instead of being dropped: as a
                 // pair of quotes on Windows, as an empty argument elsewhere.
                 retVal.add(File.separatorChar == '\\' ? "\"\"" : "");
             }
        }
        return retVal;
    }
}
