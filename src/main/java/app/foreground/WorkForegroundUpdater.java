/*
 * Runs a foreground update for one work item on the task executor and returns a future at once,
 * which completes later with the outcome. The runnable reads the work spec state through the DAO
 * and records the foreground info with the tracker. It then starts a service with an intent built
 * from the same id and info, and ends the future with null or with whatever error was thrown.
 */
package app.foreground;

import android.content.Context;
import android.content.Intent;

import androidx.work.impl.WorkDatabase;

import java.util.UUID;

/**
 * Updates the foreground state of running work through the work spec DAO and the foreground
 * tracker.
 */
public class WorkForegroundUpdater implements t1.e_2
{

	static
	{
		t1.h_2.e("WMFgUpdater");
	}

	public final b2.a_2 foregroundTracker;

	public final c2.q_2 workSpecDao;

	public final f2.a_2 taskExecutor;

	public WorkForegroundUpdater(
			WorkDatabase workDatabase,
			b2.a_2 foregroundTracker,
			f2.a_2 taskExecutor)
	{
		this.foregroundTracker = foregroundTracker;
		this.taskExecutor = taskExecutor;
		workSpecDao = workDatabase.q();
	}

	public ia.a_2<Void> a(
			final Context context,
			final UUID id,
			final t1.d_2 foregroundInfo)
	{
		final e2.c_2<Void> future = new e2.c_2<>();
		Runnable permissionUpdater = new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					// Skip the update when the future has already been cancelled
					if (!(future.a instanceof e2.a_2.c_2))
					{
						String workSpecId = id.toString();
						t1.n_2 state = ((c2.r_2) workSpecDao).f(workSpecId);
						// A null state means no work spec matches the id. Either case throws, and
						// that error reaches the caller through the future.
						if ((state == null) || state.a())
						{
							throw new IllegalStateException(
									"Calls to setForegroundAsync() must complete before a "
											+ "ListenableWorker signals completion of work by "
											+ "returning an instance of Result."
							);
						}
						((u1.c_2) foregroundTracker).f(workSpecId, foregroundInfo);
						Intent intent =
								androidx.work.impl.foreground.a_2.countdownTypeOfStored(
										context,
										workSpecId,
										foregroundInfo
								);
						context.startService(intent);
					}
					future.j(null);
				}
				catch (Throwable throwable)
				{
					// Catching Throwable sends every failure, including the state check above, to
					// the future instead of the executor thread.
					future.k(throwable);
				}
			}
		};

		((f2.b_2) taskExecutor).a.execute(permissionUpdater);

		return future;
	}
}
