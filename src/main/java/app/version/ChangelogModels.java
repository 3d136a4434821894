/*
 * Models for the changelog and version JSON; their JsonClass and JsonField annotations name the
 * JSON keys each class and field binds to. Entries and versions sort newest first by versionCode.
 */
package app.version;

import app.json.cache.JsonClass;
import app.json.cache.JsonField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChangelogModels {

    @JsonClass(name = "Changelog")
    public static class Changelog implements Serializable {

        @JsonField(listClass = ChangelogEntry.class, name = "versions")
        public List<ChangelogEntry> versions;
        
        /**
         * Starting with an empty list means getVersions returns a list rather than null unless the
         * field is reassigned.
         */
        public Changelog() {
            versions = new ArrayList<>();
        }

        public List<ChangelogEntry> getVersions() {
            return versions;
        }

    }
    
    @JsonClass(name = "ChangelogEntry")
    public static class ChangelogEntry implements Comparable<ChangelogEntry>, Serializable {

         @JsonField(name = "changeLog")
        public String changeLog;
        
        @JsonField(name = "versionName")
        public String versionName;
        
        @JsonField(name = "versionCode")
        public Integer versionCode;
        
        public ChangelogEntry() {
        }
        
        /**
         * The int is boxed into versionCode, so entries built here never hold a null code.
         */
        public ChangelogEntry(int versionCode, String versionName, String changeLog) {
            this.versionCode = versionCode;
            this.versionName = versionName;
            this.changeLog = changeLog;
        }
        
        /**
         * Reverses the natural order: with codes 3 and 5, sorting yields 5 then 3. A null
         * versionCode on either side throws NullPointerException.
         */
        public int compareTo(ChangelogEntry another) {
            return another.versionCode.compareTo(this.versionCode);
        }
        
        public String getChangeLog() {
            return changeLog;
        }
        
        public Integer getVersionCode() {
            return versionCode;
        }
        
        public String getVersionName() {
            return versionName;
        }
    }
    
    @JsonClass(name = "AppVersion")
    public static class AppVersion implements Comparable<AppVersion>, Serializable {

        private ChangelogModels parent;

        @JsonField(name = "versionCode")
        public Integer versionCode;
        
        @JsonField(name = "versionName")
        public String versionName;
        
        public AppVersion() {
        }
        
        public AppVersion(String versionName, int versionCode, ChangelogModels parent) {
            this.versionName = versionName;
            this.versionCode = versionCode;
        }
        
        /**
         * Uses the same newest-first order as ChangelogEntry; a null versionCode on either side
         * throws NullPointerException.
         */
        public int compareTo(AppVersion another) {
            return another.versionCode.compareTo(this.versionCode);
        }
        
        /**
         * Returns this instance without changing any field, so calls can be chained.
         */
        public AppVersion withTag(String tag) {
            return this;
        }

        /**
         * Like withTag, it leaves the instance unchanged.
         */
        public AppVersion withKey(String key) {
            return this;
        }

        public Integer getVersionCode() {
            return versionCode;
        }
        
        public String getVersionName() {
            return versionName;
        }
    }

}
