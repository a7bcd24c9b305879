/*
 * Drives the standards and subjects screens against an in-process HttpServer. Each test sets reply
 * and status, then builds an activity whose setup sends the request. It waits for the screen's
 * indicator to hide, then checks what the app sent (request body, Authorization header) and what
 * it shows. The handler runs on the server's thread and fills request and authorization, which the
 * test reads only after load returns. tap() yields the Intent the app started, and the next screen
 * is built from it by hand, because Robolectric records started activities but does not launch
 * them.
 */
package com.ixmeza.hariomvidhyalay;

import static com.ixmeza.hariomvidhyalay.StartExample.load;
import static com.ixmeza.hariomvidhyalay.StartExample.rows;
import static com.ixmeza.hariomvidhyalay.StartExample.snackbar;
import static com.ixmeza.hariomvidhyalay.StartExample.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amdevelopers.adblockwebview.ui.AdBlocksWebViewActivity;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The standards, subjects and book screens, against a server of the test's own on the build's default
 * address (pom.xml's keys settings), which records the request and gives the reply set here.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

    /**
     * Replies use single quotes so they read easily in Java; the handler swaps them for double
     * quotes before sending. These two rows show as "Standard 9" and "Standard 10".
     */
    private static final String STANDARDS = "{'flag':'true','data':[{'output1':'9','output2':'9'},{'output1':'10','output2':'10'}]}";
    /**
     * Semester "0" drops the semester part: the first row ends at "Gujarati Medium", while the
     * second ends with "| 2".
     */
    private static final String SUBJECTS = "{'flag':'true','data':["
            + "{'output1':'Mathematics','output2':'Gujarati','output3':'0','output4':'http://127.0.0.1:8080/m.pdf','output5':'ગણિત'},"
            + "{'output1':'Science','output2':'English','output3':'2','output4':'http://127.0.0.1:8080/s.pdf','output5':'વિજ્ઞાન'}]}";

    private static final String NO_CONNECTION = "Unable to connect to Server..!!\nPlease check your internet connection.";

    private HttpServer server;
    /**
     * JUnit makes a new instance per test, so every test starts at 200 and a changed status lasts
     * only for that test.
     */
    private int status = 200;
    private String reply;
    private JSONObject request;
    private String authorization;

    @Before
    public void startServer() throws Exception {
        // The port is fixed at 8080 on loopback, so stopServer must release it or the next test's
        // create fails to bind.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8080), 0);
        // Every call uses this one path, and the body's "id" tells the calls apart: "5" for
        // standards and "6" for subjects.
        server.createContext("/getgereralsearch", exchange -> {
            try {
                // The body must be JSON; otherwise the handler throws and sends no reply.
                request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            authorization = exchange.getRequestHeaders().getFirst("Authorization");
            byte[] body = reply.replace('\'', '"').getBytes(StandardCharsets.UTF_8);
            // The status is sent with whatever reply is set, so a 401 still carries a body.
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private MainActivity standards() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The request runs off the main thread, so the test polls until the progress bar hides
        // before reading anything.
        load(main, R.id.progressbar_standardList);
        return main;
    }

    private SubjectList subjects(Intent intent) throws InterruptedException {
        // Set before building, because setup already sends the request.
        reply = SUBJECTS;
        SubjectList subjectList = Robolectric.buildActivity(SubjectList.class, intent).setup().get();
        load(subjectList, R.id.progressbar_subjectList);
        return subjectList;
    }

    @Test
    public void standardsLoadIntoTwoColumnGrid() throws Exception {
        reply = STANDARDS;
        MainActivity main = standards();
        assertEquals("5", request.getString("id"));
        assertEquals("local-key", authorization);
        RecyclerView list = main.findViewById(R.id.recyclerview_standardList);
        assertEquals(Arrays.asList("Standard 9", "Standard 10"), rows(list));
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(View.GONE, main.findViewById(R.id.progressbar_standardList).getVisibility());
    }

    @Test
    public void noDataRefusedKeyAndServerDownShowMessages() throws Exception {
        reply = "{'flag':'false'}";
        assertEquals("No Data found.", snackbar(standards()));
        // The body is the same as before and only the status changes, yet the message becomes the
        // connection one, so a non-200 status wins over the body.
        status = 401;
        assertEquals(NO_CONNECTION, snackbar(standards()));
        // subjects() resets reply, but status stays 401.
        assertEquals(NO_CONNECTION, snackbar(subjects(new Intent().putExtra("id", "9"))));
        // With the server stopped the connection is refused, which gives the same message.
        server.stop(0);
        assertEquals(NO_CONNECTION, snackbar(standards()));
    }

    @Test
    public void tappedStandardListsItsSubjects() throws Exception {
        reply = STANDARDS;
        MainActivity main = standards();
        // Row 1 is standard 10.
        Intent intent = tap(main, main.findViewById(R.id.recyclerview_standardList), 1);
        assertEquals(SubjectList.class.getName(), intent.getComponent().getClassName());
        SubjectList subjectList = subjects(intent);
        assertEquals("Standard 10", ((TextView) subjectList.findViewById(R.id.textStandard)).getText().toString());
        assertEquals("6", request.getString("id"));
        // input1 carries the tapped standard's output1.
        assertEquals("10", request.getString("input1"));
        assertEquals(Arrays.asList("1. ગણિત | (Mathematics) | Gujarati Medium", "2. વિજ્ઞાન | (Science) | English Medium | 2"),
                rows(subjectList.findViewById(R.id.recyclerview_subjectList)));
    }

    @Test
    public void tappedSubjectOpensItsBook() throws Exception {
        SubjectList subjectList = subjects(new Intent().putExtra("id", "9"));
        Intent intent = tap(subjectList, subjectList.findViewById(R.id.recyclerview_subjectList), 1);
        // Robolectric only records started Intents, so the book screen is built from the recorded
        // one.
        AdBlocksWebViewActivity book = Robolectric.buildActivity(AdBlocksWebViewActivity.class, intent).setup().get();
        // The stub sets a bare WebView as content, so it is the first child of
        // android.R.id.content.
        WebView webView = (WebView) ((ViewGroup) book.findViewById(android.R.id.content)).getChildAt(0);
        // The shadow records the url handed to loadUrl; nothing is fetched.
        assertEquals("http://127.0.0.1:8080/s.pdf", shadowOf(webView).getLastLoadedUrl());
        assertEquals("Science", book.getSupportActionBar().getTitle().toString());
    }
}
