/*
 * Sends form-encoded HTTP and HTTPS requests on background threads and passes response bodies to
 * an IHttpCallBack, tagged with mCmd. SendMessage wraps a parameter map in a signed envelope with
 * api, ts, version and natively encrypted "edata", then calls sendPostMessage. sendPostMessage and
 * sendGetMessage choose initHttps or initHttp from the URL prefix, read the reply line by line
 * (unzipping gzip), and call back only on success. For HTTPS, initHttps and get trust only server
 * chains that lead to the X.509 certificate read from the asset "a.a". Each send overwrites the
 * instance fields url, buffer and str_url, but the worker thread keeps its own final copies.
 */
package com.ss.fire.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Http操作 Get/Post请求
 */
public class HttpUtils {
    /**
     * Set by the send methods to the most recent request URL; the request itself does not read it
     * back.
     */
    public URL url;
    /**
     * Holds the form body of the latest send; the worker thread uses a captured local copy.
     */
    public StringBuffer buffer;
    /**
     * Receives results from sendGetMessage and sendPostMessage; it may be null, and then results
     * are dropped.
     */
    public IHttpCallBack callback;
    public Context context;
    /**
     * Passed back as the command name in callbacks, so callers can tell replies apart.
     */
    public String mCmd = "";

    public HttpUtils(Context context, IHttpCallBack callBack, String aCmd) {
        this.context = context;
        this.callback = callBack;
        mCmd = aCmd;
    }

    public static class TrustAnyHostnameVerifier implements HostnameVerifier {
        private TrustAnyHostnameVerifier() {
        }

        @Override
        public boolean verify(String hostname, SSLSession session) {
            return true;
        }
    }

    public static HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier(){
        @Override
        public boolean verify(String hostName, SSLSession sslSession) {
            return true;//验证成功
        }
    };

    public static class MyX509TrustManager implements X509TrustManager {

        @Override
        public void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {

        }

        @Override
        public void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {

        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return null;
        }
    }

    /**
     * Reads the stream in 1024-byte chunks until read returns -1, then decodes all bytes with the
     * given charset. It returns "" for a null stream or on any IOException, including an
     * unsupported charset, because result is assigned only after the loop ends.
     */
    public static String changeInputStream(InputStream inputStream, String encode) {
        // 定义一个ByteArrayOutputStream用于保存所读取的内容
        ByteArrayOutputStream outSteam = new ByteArrayOutputStream();

        // 使用一个字节缓冲区
        byte[] buffer = new byte[1024];
        int len = -1;
        String result = "";
        if (inputStream != null) {
            try {
                while ((len = inputStream.read(buffer)) != -1) {
                    buffer.toString();
                    outSteam.write(buffer, 0, len);
                }
                result = new String(outSteam.toByteArray(), encode);
                outSteam.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Opens a plain connection with 25-second connect and read timeouts. Output is enabled for
     * every method except GET, so POST callers can write a body. connect() runs before returning,
     * so headers must be set here rather than by the caller.
     */
    private HttpURLConnection initHttp(String str_url, String method, Map<String, String> headers) throws IOException {
        URL url = new URL(str_url);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(25 * 1000); //超时时间
        conn.setReadTimeout(25 * 1000); //超时时间
        conn.setRequestMethod(method);
        if (headers != null && headers.isEmpty() == false) {
            for (Map.Entry<String, String> hd : headers.entrySet()) {
                conn.setRequestProperty(hd.getKey(), hd.getValue());
            }
        }
        conn.setDoOutput(!method.equals("GET"));
        conn.setDoInput(true);
        conn.connect();
        return conn;
    }

    /**
     * Builds a trust store holding only the asset certificate under the alias "anchor", so the TLS
     * handshake accepts only chains that lead to it. Hostnames are still checked by the platform
     * default verifier. Unlike initHttp, this sets no timeouts, so the connection defaults apply.
     */
    private HttpsURLConnection initHttps(String str_url, String method, Map<String, String> headers)
            throws IOException, NoSuchAlgorithmException, NoSuchProviderException, KeyManagementException, CertificateException, KeyStoreException {
        InputStream cert_stream = context.getAssets().open("a.a");
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        Certificate ca;
        ca = cf.generateCertificate(cert_stream);

        String keyStoreType = KeyStore.getDefaultType();
        KeyStore keyStore = KeyStore.getInstance(keyStoreType);

        keyStore.load(null);
        keyStore.setCertificateEntry("anchor", ca);

        // 创建一个生成安全证书的manager
        String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
        tmf.init(keyStore);
        TrustManager[] trustManagers = tmf.getTrustManagers();

        // 初始化一个SSLContext实例，添加安全证书
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, trustManagers, null);
        // 获取SSLSocket工厂类，进行SSL通信的Socket应该从这个Factory获取
        SSLSocketFactory sslFactory = sslContext.getSocketFactory();
        URL url = null;
        url = new URL(str_url);
        HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
        conn.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
        conn.setSSLSocketFactory(sslFactory);
        conn.setRequestMethod(method);
        if (headers != null && headers.isEmpty() == false) {
            for (Map.Entry<String, String> hd : headers.entrySet()) {
                conn.setRequestProperty(hd.getKey(), hd.getValue());
            }
        }
        conn.setDoOutput(!method.equals("GET"));
        conn.setDoInput(true);
        conn.connect();
        return conn;
    }

    public static boolean isHttps(String str_url)
    {
        return str_url.startsWith("https");
    }

    /**
     * The envelope holds api, ts (milliseconds), version and edata, the params JSON encrypted
     * natively with ts and version. Encryptor.sign runs over those four entries, and its result is
     * added as "signature" last, so the signature never covers itself. The POST is asynchronous
     * and its reply goes to this instance's callback.
     */
    public void SendMessage(String aVer, String aCmdName, String aUrl, Map<String, String> params, String encoding)
    {
        String ts = String.valueOf(new Date().getTime());
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("api", aCmdName);
        maps.put("ts", ts);
        maps.put("version", aVer);

        String json = JSON.toJSONString(params);
        String md5 = Encryptor.md5(ts);

        String key = md5.substring(0, 16);
        String iv = md5.substring(16, 32);

        String ed = JniEncryptor.encrypt(ts, aVer, "", json);
        maps.put("edata", ed);

        String signData = Encryptor.sign(maps);
        maps.put("signature", signData);
        sendPostMessage(aUrl, maps, encoding);
    }

    //执行HttpGet请求
    public void get(final String surl, final IHttpCallBack callBack) {


                StringBuilder sb = new StringBuilder();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                        InputStream cert_stream = context.getAssets().open("a.a");
                        CertificateFactory cf = null;
                        Certificate ca = null;
                        cf = CertificateFactory.getInstance("X.509");
                        ca = cf.generateCertificate(cert_stream);
                        System.out.println("ca=" + ((X509Certificate) ca).getSubjectDN());
                        String keyStoreType = KeyStore.getDefaultType();
                        KeyStore keyStore = KeyStore.getInstance(keyStoreType);
                        keyStore.load(null);
                        keyStore.setCertificateEntry("ca", ca);
                        String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
                        TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
                        tmf.init(keyStore);
                        SSLContext sslContext = SSLContext.getInstance("TLS");
                        sslContext.init(null, tmf.getTrustManagers(), null);
                        URL url = new URL(surl);
                        HttpsURLConnection conn = (HttpsURLConnection)url.openConnection();
                        conn.setSSLSocketFactory(sslContext.getSocketFactory());
                        conn.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
                        conn.setRequestMethod("GET");
                        conn.setConnectTimeout(10000);
                        conn.setReadTimeout(50000);
                        conn.setDoInput(true);
                        InputStream is = conn.getInputStream();
                        BufferedReader br = new BufferedReader( new InputStreamReader(is));

                        StringBuffer buffer = new StringBuffer();
                        String line = null;
                        while ((line = br.readLine()) != null) {
                            buffer.append(line);

                            // readLine strips line breaks, so a body of "a\nb" reaches the
                            // callback as "ab".
                            sb.append(line);
                        }
                        br.close();

                        String result = sb.toString();

                        // 返回结果
                        callBack.OnHttpRespose("VideoConfig", 200, result);

                } catch (Exception e) {
                    // Any failure, including a non-2xx response that makes getInputStream throw,
                    // is only logged, and the callback is never called.
                    Log.e("Tag", e.toString());
                }
            }
        }).start();
    }

    /**
     * The body buffer starts as "=" only so the length check in the worker passes; that character
     * is deleted again before connecting. An invalid URL returns early, and no thread starts.
     */
    public void sendGetMessage(final String str_url)
    {
        try {
            this.str_url = str_url;
            this.url = new URL(str_url);
            this.buffer = new StringBuffer();
            this.buffer.append("=");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        final StringBuffer buffer = this.buffer;

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (buffer != null && buffer.length() > 0) {
                        buffer.deleteCharAt(buffer.length() - 1);
                        byte[] bytes = buffer.toString().getBytes();

                        // 建立http连接
                        HttpURLConnection connection;
                        if(isHttps(str_url))
                        {
                            connection = initHttps(str_url, "GET", null);
                        }
                        else
                        {
                            connection = initHttp(str_url, "GET", null);
                        }
                        // 读取服务器结果
                        InputStream is = connection.getInputStream();
                        BufferedReader br;
                        String contentEncoding = connection.getContentEncoding();
                        // gzip is detected from the Content-Encoding header, ignoring case; any
                        // other encoding is read as plain text.
                        if (false == TextUtils.isEmpty(contentEncoding) && contentEncoding.toLowerCase().equals("gzip")) {
                            br = new BufferedReader(new InputStreamReader(new GZIPInputStream(is)));
                        } else {
                            br = new BufferedReader(new InputStreamReader(is));
                        }

                        StringBuffer buffer = new StringBuffer();
                        String line = null;
                        while ((line = br.readLine()) != null) {
                            buffer.append(line);
                        }

                        is.close();
                        br.close();

                        // The callback always reports 200, because reaching this point means
                        // getInputStream did not throw.
                        if (callback != null) {
                            // 返回结果
                            callback.OnHttpRespose(mCmd, 200, buffer.toString());
                        }
                    }
                }
                catch (KeyStoreException e) {
                    e.printStackTrace();
                } catch (CertificateException e) {
                    e.printStackTrace();
                } catch (KeyManagementException e) {
                    e.printStackTrace();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (NoSuchProviderException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Builds "key=value&" pairs, URL-encoding only the values with the given charset; for example
     * {api:x, ts:1} gives "api=x&ts=1&" (pair order follows HashMap iteration). A null value or a
     * bad charset throws inside the try, and the method returns before any thread starts.
     */
    public void sendPostMessage(final String str_url,
            final Map<String, String> params, final String encoding) {
        try {
            this.str_url = str_url;
            this.url = new URL(str_url);
            this.buffer = new StringBuffer();

            if (params != null && params.isEmpty() == false) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    buffer.append(entry.getKey()).append("=")
                            .append(URLEncoder.encode(entry.getValue(), encoding))
                            .append("&");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        final StringBuffer buffer = this.buffer;

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // An empty or null params map leaves the buffer empty, so no request is made
                    // at all.
                    if (buffer != null && buffer.length() > 0) {

                        // Drops the trailing "&", turning "api=x&ts=1&" into "api=x&ts=1".
                        buffer.deleteCharAt(buffer.length() - 1);
                        // Values are already URL-encoded ASCII, so the platform default charset
                        // used by getBytes does not change the bytes.
                        byte[] bytes = buffer.toString().getBytes();
                        // 建立http连接并打开输出流
                        HttpURLConnection connection;
                        if(isHttps(str_url)){
                            connection = initHttps(str_url, "POST", null);
                        }else{
                            connection = initHttp(str_url, "POST", null);
                        }


                        // 往服务器端写内容
                        OutputStream os = connection.getOutputStream();
                        os.write(bytes, 0, bytes.length);
                        os.flush();
                        os.close();
                        // Only HTTP 200 reaches the callback; any other status ends the thread
                        // without notice.
                        int rtncode = connection.getResponseCode();
                        if (rtncode == HttpURLConnection.HTTP_OK) {
                            InputStream is = connection.getInputStream();
                            BufferedReader br ;
                            String contentEncoding = connection.getContentEncoding();
                            if (false == TextUtils.isEmpty(contentEncoding) && contentEncoding.toLowerCase().equals("gzip")) {
                                br = new BufferedReader(new InputStreamReader(new GZIPInputStream(is)));
                            } else {
                                br = new BufferedReader(new InputStreamReader(is));
                            }

                            StringBuffer buffer = new StringBuffer();
                            String line = null;
                            while ((line = br.readLine()) != null) {
                                buffer.append(line);
                            }

                            is.close();
                            br.close();

                            if (callback != null) {
                                // 返回结果
                                callback.OnHttpRespose(mCmd, rtncode, buffer.toString());
                            }
                        }
                    }
                }
                catch (KeyStoreException e) {
                    e.printStackTrace();
                } catch (CertificateException e) {
                    e.printStackTrace();
                } catch (KeyManagementException e) {
                    e.printStackTrace();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (NoSuchProviderException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * URL of the most recent send; the worker threads read their own final parameter instead.
     */
    public String str_url;

}
