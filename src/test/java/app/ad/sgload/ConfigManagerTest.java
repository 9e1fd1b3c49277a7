/*
 * Checks ConfigManager reading configs from the appic_sp_sg_config preferences, where each
 * placement's pull config sits under <id>_pull and its sg config under <id>_sgsdk. One test writes
 * valid configs and reads them back by placement id. The other stores broken entries and expects
 * null or default fields. Robolectric supplies the Android context, and setUp clears the singleton
 * so each test reads the preferences through a new manager.
 */
package app.ad.sgload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import app.ad.sgconfig.DefaultPullConfig;
import app.ad.sgconfig.SgConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// The SDK runs in any host app, so not the shell's Application.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigManagerTest {

    /**
     * Pull config carrying every field. The text 12 appears only as versioncode, so the
     * zero-version case below can replace it by plain text substitution.
     */
    public static final String PULL = "{\"ppid\":\"pp1\",\"versioncode\":12,\"sgid\":\"sg1\",\"outdata\":{\"k\":\"v\"},"
            + "\"location\":\"loc1\",\"bkey\":\"bk1\",\"eid\":\"e1\",\"sougou_from\":\"f1\",\"placement_id\":\"p1\"}";

    Context context;
    SharedPreferences prefs;

    @Before
    public void setUp() {
        // Clearing the static instance forces getInstance to build a new manager for this test.
        ConfigManager.ins = null;
        context = RuntimeEnvironment.getApplication();
        prefs = context.getSharedPreferences("appic_sp_sg_config", Context.MODE_PRIVATE);
    }

    @Test
    public void storedConfigsAreReadBackByPlacement() {
        // Written as toJson / toString write them, read back by placement id.
        DefaultPullConfig written = new DefaultPullConfig(PULL);
        SgConfig sg = new SgConfig("banner", "m1", "ad1", "tpl1", 30, 5);
        // commit writes synchronously, so the values are stored before the manager reads them.
        prefs.edit().putString("p1_pull", written.toJson()).putString("p1_sgsdk", sg.toString()).commit();

        DefaultPullConfig pull = ConfigManager.getInstance(context).getPullConfig("p1", DefaultPullConfig.class);
        assertNotNull(pull);
        assertEquals("pp1", pull.getPpid());
        assertEquals(12, pull.getVersionCode());
        assertEquals("v", pull.getOutData().optString("k"));
        assertEquals("f1", pull.getSougouFrom());
        // placement_id from the JSON is kept on the parsed object.
        assertEquals("p1", pull.placementId);
        SgConfig read = ConfigManager.getInstance(context).getSgConfig("p1");
        // The stored and the read config print the same, so toString round-trips every field.
        assertEquals(sg.toString(), read.toString());
        assertEquals(30, read.time);
        // Another placement's keys are not read.
        assertNull(ConfigManager.getInstance(context).getPullConfig("p2", DefaultPullConfig.class));
        assertNull(ConfigManager.getInstance(context).getSgConfig("p2"));
    }

    @Test
    public void invalidStoredConfigsGiveNull() {
        // A pull config missing any required field, or the placement id, is dropped.
        prefs.edit()
                .putString("nobkey_pull", PULL.replace("\"bkey\":\"bk1\",", ""))
                .putString("noplacement_pull", PULL.replace(",\"placement_id\":\"p1\"", ""))
                .putString("zeroversion_pull", PULL.replace("12", "0"))
                .putString("garbage_pull", "not json")
                // Type, mid and adid suffice for an sg config; without adid it is dropped.
                .putString("short_sgsdk", "{\"type\":\"t\",\"mid\":\"m\",\"adid\":\"a\"}")
                .putString("noadid_sgsdk", "{\"type\":\"t\",\"mid\":\"m\",\"tplid\":\"x\"}")
                .putString("garbage_sgsdk", "[1]")
                .commit();
        ConfigManager manager = ConfigManager.getInstance(context);
        // The cases are missing bkey, missing placement_id, versioncode 0 and text that is not
        // JSON. The id is the assertion message, so a failure names its case.
        for (String pid : new String[]{"nobkey", "noplacement", "zeroversion", "garbage"}) {
            assertNull(pid, manager.getPullConfig(pid, DefaultPullConfig.class));
        }
        SgConfig shortConfig = manager.getSgConfig("short");
        // Missing optional fields come back as null and 0 rather than dropping the config.
        assertNull(shortConfig.tplId);
        assertEquals(0, shortConfig.displayTime);
        assertNull(manager.getSgConfig("noadid"));
        // A JSON array where an object is expected gives null.
        assertNull(manager.getSgConfig("garbage"));
        // isValid itself is false when the text does not parse.
        assertFalse(new DefaultPullConfig("not json").isValid());
    }
}
