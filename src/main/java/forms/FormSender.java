/*
 * Collects form fields in memory and posts them when a SendTask runs. SendTask is an inner class
 * that reads fields on the background thread, so every field must be added before execute. The
 * task builds the URL-encoded body, posts it and turns the HTTP status or the exception into a
 * result code. Then, on the main thread, it shows the optional toast before calling listener.
 */
package forms;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.dialogs2.ResourceIds;

/**
 * Posts the fields of a Google Forms response (application/x-www-form-urlencoded) to the address
 * given to SendTask, then tells the listener how it went; with showResult a toast says it too.
 */
public class FormSender
{
    public static final int SENT = 0;
    public static final int NOTHING_TO_SEND = 1;
    public static final int CONNECTION_ERROR = 2;
    public static final int CONNECTION_TIMEOUT = 3;
    public static final int OFFLINE = 4;

    /**
     * When set (scheme and host, e.g. "http://localhost:8080"), responses go there instead of to
     * the host of the address given: tests point it at this machine.
     */
    public static String host;

    public final String formId;
    public SendListener listener;
    public boolean showResult = true;
    /**
     * The order in which fields are added is their order in the body; a repeated id is sent twice.
     */
    public final List<String[]> fields = new ArrayList<>();

    public FormSender(String formId)
    {
        this.formId = formId;
    }

    public void addField(String id, String value)
    {
        fields.add(new String[] { id, value });
    }

    public class SendTask extends AsyncTask<String, Void, Integer>
    {
        public final Context context;

        public SendTask(Context context)
        {
            // Keeping the application context means the task holds no activity while it runs.
            this.context = context.getApplicationContext();
        }

        @Override
        protected Integer doInBackground(String... urls)
        {
            // The regex swaps the scheme and everything up to the next slash for host, keeping the
            // path and query; only urls[0] is ever used.
            String address = host == null ? urls[0] : urls[0].replaceFirst("^[a-z]+://[^/]+", host);
            HttpURLConnection connection = null;
            try
            {
                StringBuilder body = new StringBuilder();
                for (String[] field : fields)
                {
                    // An ampersand goes only between pairs; with no fields the body is empty and
                    // is still posted.
                    if (body.length() > 0)
                        body.append('&');
                    body.append(URLEncoder.encode(field[0], "UTF-8")).append('=').append(URLEncoder.encode(field[1], "UTF-8"));
                }
                connection = (HttpURLConnection) new URL(address).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = connection.getOutputStream())
                {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
                // Any 2xx status counts as sent; any other status, such as a redirect or a server
                // error, gives CONNECTION_ERROR.
                return connection.getResponseCode() / 100 == 2 ? SENT : CONNECTION_ERROR;
            }
            catch (SocketTimeoutException e)
            {
                // This catch must come before the IOException one, because SocketTimeoutException
                // is a subclass and would otherwise be reported as a connection error.
                return CONNECTION_TIMEOUT;
            }
            catch (IOException e)
            {
                return CONNECTION_ERROR;
            }
            finally
            {
                if (connection != null)
                    connection.disconnect();
            }
        }

        @Override
        protected void onPostExecute(Integer result)
        {
            // Every code except SENT and CONNECTION_TIMEOUT shows the connection-error text.
            if (showResult)
                Toast.makeText(context, result == SENT ? ResourceIds.cxPoll_PollWasSent
                        : result == CONNECTION_TIMEOUT ? ResourceIds.cxPoll_Error_ConnectionTimeout
                        : ResourceIds.cxPoll_Error_ConnectionError, Toast.LENGTH_SHORT).show();
            if (listener != null)
                listener.onResult(result);
        }
    }
}
