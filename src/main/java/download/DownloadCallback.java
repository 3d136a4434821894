package download;

/**
 * Receiver of a DownloadTask's outcome: the task hands the downloaded package to its activity's
 * installer, or shows the failure there.
 */
public interface DownloadCallback
{
}
