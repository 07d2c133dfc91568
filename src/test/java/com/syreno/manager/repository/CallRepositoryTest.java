/*
 * Tests CallRepository against the stub server that StubSupport provides, after signing in before
 * each test. The tests cover reading every page of calls, the page cap that marks a result
 * truncated, keeping partial rows when a later page fails, the error text for refused and
 * unreachable requests, report counts, and caller deletion. One test points ApiClient at a local
 * HttpServer whose pages after the first fail.
 */
package com.syreno.manager.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.syreno.manager.StubSupport;
import com.syreno.manager.network.ApiClient;
import com.syreno.manager.network.dto.CallDto;
import com.syreno.manager.session.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CallRepositoryTest extends StubSupport {
    private CallRepository repository;

    /**
     * Signs in before the repository is built, so each test starts with a session the stub
     * answers.
     */
    @Before
    public void signInFirst() {
        signIn();
        repository = new CallRepository();
    }

    @Test
    public void fetchAllCallsReadsUpToLastPage() throws Exception {
        // Null arguments leave every filter unset, so the result holds all 30 calls the stub is
        // seeded with and nothing is left unread.
        CallRepository.AllCallResult all = repository.fetchAllCalls(null, null, null, null);
        assertEquals(30, all.calls.size());
        assertEquals(30, all.totalAvailable);
        assertFalse(all.truncated);
        assertNull(all.error);

        // A call with its status and assigned caller serializes whole, as an intent extra would.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Round-trips the first call through Java serialization; if CallDto or its nested status
        // or caller objects were not Serializable, writeObject would throw
        // NotSerializableException.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(all.calls.get(0));
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            CallDto copy = (CallDto) in.readObject();
            assertEquals(all.calls.get(0).status.name, copy.status.name);
            assertEquals(all.calls.get(0).assigned_caller.name, copy.assigned_caller.name);
        }
    }

    @Test
    public void fetchAllCallsStopsAtTwentyFivePagesAndMarksTruncated() {
        // 30 seeded plus 250 added gives 280 calls. Stopping after 25 pages of 10 reads 250 of
        // them, so totalAvailable still reports 280 and truncated is set.
        stub.addCalls(250);
        CallRepository.AllCallResult all = repository.fetchAllCalls(null, null, null, null);
        assertEquals(250, all.calls.size());
        assertEquals(280, all.totalAvailable);
        assertTrue(all.truncated);
    }

    @Test
    public void aFailingPageKeepsTheRowsReadAndItsError() throws Exception {
        // Page 1 of 3 answers two rows; page 2 fails with an empty body.
        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Only a request whose query contains page=1 gets the JSON page; every other request gets
        // a 500.
        failing.createContext("/", exchange -> {
            boolean first = exchange.getRequestURI().getQuery().contains("page=1");
            byte[] body = (first ? "{\"data\":[{\"id\":1},{\"id\":2}],\"meta\":{\"current_page\":1,\"last_page\":3,\"total\":6}}" : "")
                    .getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer to send no body at all, which is how the failing
            // page's empty response goes out; 0 would mean a chunked body of unknown length.
            exchange.sendResponseHeaders(first ? 200 : 500, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        failing.start();
        try {
            // The base URL is set before ApiClient.initialize, and a fresh CallRepository is built
            // after it, so these requests reach this server rather than the stub.
            System.setProperty("api.base.url", "http://127.0.0.1:" + failing.getAddress().getPort() + "/");
            ApiClient.initialize(RuntimeEnvironment.getApplication());
            CallRepository.AllCallResult all = new CallRepository().fetchAllCalls(null, null, null, null);
            // The two rows from page 1 are kept. The error names page 2's status code, and
            // truncated is set because the meta promised three pages.
            assertEquals(2, all.calls.size());
            assertEquals("Request failed with 500", all.error);
            assertTrue(all.truncated);
        } finally {
            // In finally, so a failed assertion still stops the server.
            failing.stop(0);
        }
    }

    @Test
    public void fetchCallsErrorIsTheRawBodyOrTheTransportMessage() throws Exception {
        // A token the stub does not know makes the request fail with 401. The error is the raw
        // response body, not a parsed message.
        new SessionManager(RuntimeEnvironment.getApplication()).saveToken("unknown-token");
        CallRepository.CallPageResult refused = repository.fetchCalls(1, null, null, null, null);
        assertNull(refused.page);
        assertEquals(401, refused.code);
        assertEquals("{\"message\":\"Unauthenticated.\"}", refused.error);

        // With the stub stopped there is no HTTP status at all, so code stays 0 and error carries
        // the transport failure's message.
        stub.stop();
        CallRepository.CallPageResult unreachable = repository.fetchCalls(1, null, null, null, null);
        assertNull(unreachable.page);
        assertEquals(0, unreachable.code);
        assertNotNull(unreachable.error);
        // Restarted and reassigned so the field again refers to a running stub.
        stub = stub.start(0);
    }

    @Test
    public void buildReportCountsTotalsFollowUpsStatusesAndCallers() {
        // All 30 seeded calls are counted: 14 are follow-ups, status ids 1 to 4 split 7+8+8+7, and
        // three callers have 8 each while 6 calls have no caller and are grouped as Unassigned.
        CallRepository.ReportData report = repository.buildReport(null, null, null, null);
        assertEquals(30, report.totalCalls);
        assertEquals(14, report.followUps);
        assertEquals(Map.of(1, 7, 2, 8, 3, 8, 4, 7), report.statusCounts);
        assertEquals(Map.of("Asha Rao", 8, "Ben Okafor", 8, "Chen Wu", 8, "Unassigned", 6), report.callerCounts);
    }

    @Test
    public void deleteCallerRemovesItOnTheServer() {
        // Deleting caller 3 succeeds once and leaves two of the stub's three callers; a second
        // delete of the same id returns false.
        assertTrue(repository.deleteCaller(3));
        assertEquals(2, repository.loadCallers().size());
        assertFalse(repository.deleteCaller(3));
    }
}
