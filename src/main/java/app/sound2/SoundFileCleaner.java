/*
 * Deletes sound files by joining a directory with file names, and chooses the directory that holds
 * them: the first external files directory, or a private app directory if that lookup throws.
 * clearFiles deletes the names held in files, and deleteFilesIn deletes names passed in. Volume
 * access is left to subclasses.
 */
package app.sound2;

import android.content.Context;

import androidx.core.content.ContextCompat;

import app.analytics.AnalyticsLabels;

import java.io.File;

public abstract class SoundFileCleaner {

   /**
    * Must hold a String[], because clearFiles casts it to one.
    */
   public Object files;

   public SoundFileCleaner(Object objects) {
      this.files = objects;
   }

   public void clearFiles(String soundDir, Context context){
      String[] fullPaths = buildPaths(soundDir,(String[])files);
      for(int i =0;i< fullPaths.length;i++)
         deleteFile(new File(fullPaths[i]));
   }

   public abstract float getVolume(Object soundFile);

   public abstract void setVolume(Object soundFile,float volume);

   public void deleteFile(File f) {
      if (f.delete()) {
         f.getAbsolutePath();
      } else f.getAbsolutePath();
   }

   public void deleteFilesIn(String directory, String[] filenames, Context c ) {
      String[] fullPaths = buildPaths(directory, filenames);
      for(int i =0;i< fullPaths.length;i++)
          deleteFile(new File(fullPaths[i]));
    }

   public String getSoundDir(Context c) {
      try {
         // Index 0 is the primary external storage; mkdirs creates it if missing, and a null entry
         // throws here, which takes the fallback path.
         File dir = ContextCompat.getExternalFilesDirs(c,null)[0] ;
         dir.mkdirs();

         return dir.getAbsolutePath() ;
      } catch (Exception e) {
         e.printStackTrace();
         return getFallbackDir(c);
      }
   }

   public String getFallbackDir(Context c) {
      // getDir creates this app-private directory if it does not exist yet.
      return c.getDir("soundfiles", Context.MODE_PRIVATE).getAbsolutePath() ;
   }

   public String[] buildPaths(String directory, String[] filenames) {
      // The base comes from AnalyticsLabels.label with the directory and "/", and each file name
      // is appended to it unchanged.
      String base = AnalyticsLabels.label(directory,"/") ;
      String[] fullPaths = new String[filenames.length];
      for (int i = 0; i < filenames.length; i++)
          fullPaths[i] = base + filenames[i];
      return fullPaths ;
   }

}
