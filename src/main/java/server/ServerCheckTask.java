/*
 * Runs the whole search on the AsyncTask worker thread, one blocking request at a time.
 * readServers fetches the list, answers probes each entry in list order, and the first success
 * ends the loop. onPostExecute then passes the URL, or null, to the listener on the main thread.
 */
package server;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds a cutter server that answers. The servers list (one URL a line) is read from
 * serversListUrl, each server is asked with a GET of its URL, and the first that answers 200 is
 * reported on the main thread; null when none does.
 */
public class ServerCheckTask extends AsyncTask<Void, Void, String> {
    private static final String TAG = "ServerCheckTask";
    /**
     * Applies to both connecting and reading, so one unreachable server can cost about six
     * seconds, and a list of three dead servers about eighteen, before null is reported.
     */
    private static final int TIMEOUT_MS = 3000;

    /** A setting: the loopback stand-in server's list by default; runs and tests may set it. */
    public static String serversListUrl = "http://127.0.0.1:8765/servers.txt";

    public interface WorkingUrlListener {
        void onWorkingUrl(String url);
    }

    private final WorkingUrlListener listener;

    public ServerCheckTask(WorkingUrlListener listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Void... voids) {
        for (String url : readServers()) {
            // Cancellation is checked only between servers; a probe already under way runs until
            // it answers or times out.
            if (isCancelled()) {
                return null;
            }
            if (answers(url)) {
                return url;
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(String url) {
        if (listener != null) {
            listener.onWorkingUrl(url);
        }
    }

    private List<String> readServers() {
        List<String> servers = new ArrayList<>();
        HttpURLConnection connection = null;
        try {
            connection = open(serversListUrl);
            // A list that fails to load, answers other than 200, or holds no non-blank lines gives
            // an empty list, so the task reports null.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return servers;
            }
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    line = line.trim();
                    if (!line.isEmpty()) {
                        servers.add(line);
                    }
                }
            }
        } catch (IOException e) {
            Log.w(TAG, "servers list: " + e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return servers;
    }

    private static boolean answers(String url) {
        HttpURLConnection connection = null;
        try {
            connection = open(url);
            // getResponseCode sends the request itself; any code but 200 counts as not answering.
            return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
        } catch (IOException | IllegalArgumentException e) {
            Log.w(TAG, url + ": " + e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        connection.setRequestMethod("GET");
        return connection;
    }
}
