/*
 * Builds VehicleTypeListNetworkResource from three parts: a VehicleApi, a DaoProvider whose DAOs
 * are dynamic proxies returning empty lists, and a reader function that returns vehicle_types.json
 * read from the source tree. Two tests call loadFromDatabase with no stored rows. One compares the
 * flattened list against an id-to-parent map built by walking the same JSON recursively; the other
 * counts how often the reader runs. The third test builds a real Retrofit VehicleApi against a
 * local BackendServer and compares fetchRemote's DTOs with the server's vehicle_types list, in
 * order.
 */
package ru.mibetec.model.vehicle.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.model.vehicle.network.VehicleApi;
import app.data.room.resource.DaoProvider;
import app.di.locale.TextReader;
import app.ui.di.ScreenResources;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import ru.mibetec.base.model.country.PreferenceCountryProvider;
import stubs.backend.BackendServer;

/**
 * Before the first refresh the vehicle type table is empty and the vehicle types come from the
 * bundled vehicle_types file, read through the raw id ScreenResources holds: every type of the tree,
 * children after their parent and pointing at it.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleTypeListNetworkResourceTest {

    /**
     * Read from the module's source tree by a path relative to the working directory of the test
     * run.
     */
    private String rawJson;
    /**
     * The id the resource passed to the reader, checked against ScreenResources.vehicleTypesRawId.
     */
    private int requestedId;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        new PreferenceCountryProvider(context.getSharedPreferences("country", Context.MODE_PRIVATE));
        // The file is decoded as UTF-8, so non-ASCII type names compare equal to what the resource
        // parses.
        rawJson = new String(Files.readAllBytes(Paths.get("src/main/res/raw/vehicle_types.json")), StandardCharsets.UTF_8);
    }

    @Test
    public void emptyTableFallsBackToTheBundledTypes() throws Exception {
        // Every API proxy method answers null, so the types here can only come from the bundled
        // file.
        VehicleTypeListNetworkResource resource = new VehicleTypeListNetworkResource(
                stub(VehicleApi.class, null), emptyDatabase(), id -> {
                    requestedId = id;
                    return rawJson;
                });

        List<VehicleType> types = resource.loadFromDatabase();

        assertEquals(ScreenResources.vehicleTypesRawId, requestedId);
        Map<Integer, Integer> expectedParents = new HashMap<>();
        // Walks each root and records every id in the tree with its parent (null for roots). The
        // map's size is the total number of types at all depths.
        for (JsonElement root : JsonParser.parseString(rawJson).getAsJsonArray()) {
            collect(root.getAsJsonObject(), null, expectedParents);
        }
        assertEquals(expectedParents.size(), types.size());
        JsonObject first = JsonParser.parseString(rawJson).getAsJsonArray().get(0).getAsJsonObject();
        // The first root of the file is the first item, with its id, its name and no parent.
        assertEquals(first.get("id").getAsInt(), types.get(0).getId());
        assertEquals(first.get("name").getAsString(), types.get(0).getName());
        assertNull(types.get(0).getParentTypeId());
        // Each type's parent must match the JSON, and a child's parent must sit at a lower index.
        // For example, a child at index 3 needs its parent among indexes 0 to 2.
        for (int i = 0; i < types.size(); i++) {
            VehicleType type = types.get(i);
            assertEquals(expectedParents.get(type.getId()), type.getParentTypeId());
            if (type.getParentTypeId() != null) {
                boolean parentBefore = false;
                for (int j = 0; j < i; j++) {
                    parentBefore |= types.get(j).getId() == type.getParentTypeId();
                }
                assertTrue("parent listed before " + type.getId(), parentBefore);
            }
        }
    }

    @Test
    public void typesAreReadOnce() throws Exception {
        // Counts calls to the reader; a one-element array so the lambda can increment it.
        int[] reads = {0};
        VehicleTypeListNetworkResource resource = new VehicleTypeListNetworkResource(
                stub(VehicleApi.class, null), emptyDatabase(), id -> {
                    reads[0]++;
                    return rawJson;
                });

        assertFalse(resource.loadFromDatabase().isEmpty());
        // The second load must not read the file again, so the count stays at 1.
        resource.loadFromDatabase();

        assertEquals(1, reads[0]);
    }

    @Test
    public void refreshFetchesTheTypesTheServerHolds() throws Exception {
        BackendServer server = BackendServer.start();
        try {
            // The base URL ends in '/', which Retrofit requires so that relative endpoint paths
            // resolve under it.
            VehicleApi api = new Retrofit.Builder()
                    .baseUrl(server.baseUrl() + "/api/courier/2.22/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(VehicleApi.class);
            VehicleTypeListNetworkResource resource =
                    new VehicleTypeListNetworkResource(api, emptyDatabase(), id -> rawJson);

            // blockingGet waits for the HTTP response; the DTO type is written out in full because
            // it is not imported.
            List<data.remote.api.vehicle.dto.VehicleTypeDto> types = resource.fetchRemote().blockingGet();

            // The server's list is compared by count and then element by element at the same
            // index.
            JsonArray held = server.state().list("vehicle_types");
            assertEquals(held.size(), types.size());
            for (int i = 0; i < types.size(); i++) {
                JsonObject type = held.get(i).getAsJsonObject();
                // The int cast makes assertEquals use its numeric overload.
                assertEquals(type.get("id").getAsInt(), (int) types.get(i).getId());
                assertEquals(type.get("name").getAsString(), types.get(i).getName());
                assertEquals(type.get("is_transport_type").getAsBoolean(), types.get(i).isTransportType());
            }
        } finally {
            server.stop();
        }
    }

    /**
     * Records this id with its parent, then recurses into each child with this id as the parent. A
     * missing or non-array children field ends the walk at that node.
     */
    private static void collect(JsonObject type, Integer parent, Map<Integer, Integer> parents) {
        parents.put(type.get("id").getAsInt(), parent);
        JsonElement children = type.get("children");
        if (children != null && children.isJsonArray()) {
            for (JsonElement child : (JsonArray) children) {
                collect(child.getAsJsonObject(), type.get("id").getAsInt(), parents);
            }
        }
    }

    /** A database whose tables are empty: every list query answers an empty list. */
    private static DaoProvider emptyDatabase() {
        // runInTransaction runs the block at once, so code under test that wraps writes in a
        // transaction still executes them.
        return new DaoProvider() {
            @Override
            public <T> T getDao(Class<T> daoClass) {
                // Each DAO requested is a fresh proxy that answers an empty list to list-returning
                // methods and null to everything else.
                return stub(daoClass, Collections.emptyList());
            }

            @Override
            public void runInTransaction(Function0<Unit> runnable) {
                runnable.invoke();
            }
        };
    }

    private static <T> T stub(Class<T> type, Object listAnswer) {
        // Only the declared return type is checked: methods returning List or a subtype get
        // listAnswer, and every other method, whatever its arguments, gets null.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> List.class.isAssignableFrom(method.getReturnType()) ? listAnswer : null));
    }
}
