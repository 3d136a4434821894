/*
 * Holds the database open settings, each set once by the constructor: helper factory, context,
 * name, migrations, executors, version and migration flags. isMigrationRequired combines two of
 * these flags.
 */
package app.room;

import android.content.Context;

import app.sqlite.OpenHelper;

import java.io.File;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

public class RoomDatabaseConfig
{
    public final OpenHelper.Factory sqliteOpenHelperFactory;

    public final Context context;

    public final String name;

    public final Database.MigrationSet migrationContainer;

    /**
     * Holds the very list passed in, so later changes to that list show through this field.
     */
    public final List<Database.MigrationStep> migrations;

    public final boolean multiInstance;

    public final Executor transactionExecutor;

    public final Executor queryExecutor;

    public final int version;

    public final boolean fallbackToDestructiveMigration;

    public final boolean requireMigration;

    public RoomDatabaseConfig(Context context, String name, OpenHelper.Factory factory, Database.MigrationSet migrationContainer, List migrations, boolean multiInstance, int version, Executor queryExecutor, Executor transactionExecutor, boolean option, boolean fallbackToDestructiveMigration, boolean requireMigration, Set set, String label, File file)
    {
        this.sqliteOpenHelperFactory = factory;
        this.context = context;
        this.name = name;
        this.migrationContainer = migrationContainer;
        this.migrations = migrations;
        this.multiInstance = multiInstance;
        this.version = version;
        this.queryExecutor = queryExecutor;
        this.transactionExecutor = transactionExecutor;
        this.fallbackToDestructiveMigration = fallbackToDestructiveMigration;
        this.requireMigration = requireMigration;
    }

    public boolean isMigrationRequired(int from, int to)
    {
        // True only when fallbackToDestructiveMigration is set and it is not the case that both
        // from > to and requireMigration hold. Example: from 3 to 2 with both flags set gives
        // false, while from 1 to 2 with only the fallback flag set gives true. With the fallback
        // flag clear, the result is always false.
        return !((from > to) && this.requireMigration) && this.fallbackToDestructiveMigration;
    }
}
