/*
 * Performs one HTTPS POST described by an AcsClient and routes the outcome back into that client's
 * callbacks. run opens the connection and copies Content-Type, Accept, the timeout and the
 * optional charset header from the client. It then writes either the byte payload (JOSE) or the
 * string body (any other format), and reads the reply only when the status is 200. The connection,
 * stream and writer are stored on the shared client object, and the finally block releases
 * whichever of them were set.
 */
package com.solretix.cache;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public final class SendTask implements Runnable {

    public AcsClient client;

    public SendTask(AcsClient client) {
        this.client = client;
    }

    @Override
    public final void run() {

        URL localURL;
        BufferedReader br = null;
        try {
            localURL = new URL(this.client.url);
            // The cast means the URL must use https. An http URL yields a plain HttpURLConnection
            // and a ClassCastException, which none of the catch blocks below handle.
            this.client.connection = ((HttpsURLConnection) localURL.openConnection());
            this.client.connection.setRequestMethod("POST");

            AcsClient localAcsClient = this.client;
            localAcsClient.connection.setRequestProperty("Content-Type",
                    localAcsClient.headers.get("Content-Type"));

            localAcsClient = this.client;
            localAcsClient.connection.setRequestProperty("Accept",
                    (String) localAcsClient.headers.get("Accept"));

            localAcsClient = this.client;
            // Both timeouts are in milliseconds. With init's value of 10000, a connect or read
            // that stalls longer than that surfaces as a SocketTimeoutException.
            localAcsClient.connection.setReadTimeout(localAcsClient.timeout);

            localAcsClient = this.client;
            localAcsClient.connection.setConnectTimeout(localAcsClient.timeout);

            if (this.client.headers.containsKey("charset")) {
                localAcsClient = this.client;
                localAcsClient.connection.setRequestProperty("charset", (String) localAcsClient.headers.get("charset"));
            }

            if (this.client.format == RequestFormat.JOSE) {
                ((AcsClient) this.client).outputStream = new DataOutputStream(((AcsClient) this.client).connection.getOutputStream());
                ((AcsClient) this.client).outputStream.write(AcsClient.getPayload(client));
                ((AcsClient) this.client).outputStream.flush();
            } else {
                this.client.writer = new OutputStreamWriter(((AcsClient) this.client).connection.getOutputStream());
                this.client.writer.write(((AcsClient) this.client).body);
                this.client.writer.flush();
            }

            // Any status other than exactly 200, including other 2xx codes, goes to setStatus, and
            // the response body is not read.
            if (((AcsClient) this.client).connection.getResponseCode() != 200) {
                localAcsClient = this.client;
                localAcsClient.setStatus("ACS not reachable",
                        localAcsClient.connection.getResponseCode());
            } else {
                br = new BufferedReader(new InputStreamReader(((AcsClient) this.client).connection.getInputStream()));
                StringBuilder localStringBuilder = new StringBuilder();

                String line;
                // Line terminators are normalised to "\n", and one is appended after every line. A
                // reply "a\r\nb" becomes "a\nb\n", and an empty reply yields "".
                while ((line = br.readLine()) != null) {
                    localStringBuilder.append(line).append("\n");
                }
                this.client.onResponse(localStringBuilder.toString());
            }
        } catch (ProtocolException e) {
            this.client.onException(e, ErrorType.PROTOCOL_EXCEPTION);
        } catch (MalformedURLException e) {
            this.client.onException(e, ErrorType.MALFORMED_URL_EXCEPTION);
        } catch (SocketTimeoutException e) {
            this.client.onException(e, ErrorType.SOCKET_TIMEOUT_EXCEPTION);
        } catch (IOException e) {
            this.client.onException(e, ErrorType.IO_EXCEPTION);
        } finally {
            // The connection is disconnected before the streams are closed. A failed close reports
            // IO_EXCEPTION through onException again, so one run can invoke that callback more
            // than once.
            if (this.client.connection != null) {
                this.client.connection.disconnect();
            }

            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    this.client.onException(e, ErrorType.IO_EXCEPTION);
                }
            }

            if (this.client.writer != null) {
                try {
                    this.client.writer.close();
                } catch (IOException e) {
                    this.client.onException(e, ErrorType.IO_EXCEPTION);
                }
            }

            if (this.client.outputStream != null) {
                try {
                    this.client.outputStream.close();
                } catch (IOException e) {
                    this.client.onException(e, ErrorType.IO_EXCEPTION);
                }
            }
        }
    }

}
