/*
 * Robolectric tests that launch MainActivity and send calls on its "com.bdh.smart" channel through
 * the Flutter engine's binary messenger, the way Dart calls arrive. Each test checks one channel
 * method's visible effect: started intents, toasts, log lines under the "MainActivity" tag,
 * finishing state, the running mini program, or the replies list. A fresh activity is built before
 * each test. The quit test installs a SecurityManager so that System.exit throws instead of
 * stopping the JVM.
 */
package com.example.bdh_smart_agric_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.amap.api.location.AMapLocationClient;
import com.icbc.ndf.jft.PayActivity;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.sdk.UniMP;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.security.Permission;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts MainActivity as Android does and sends it channel calls as the Dart side sends them.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    /**
     * Collects success results and "notImplemented" markers in the order they arrive.
     */
    private final List<Object> replies = new ArrayList<>();

    @Before
    public void launch() {
        // setup runs the lifecycle through resume, so the activity is ready for channel calls.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void send(String method, Object arguments) {
        // Sends on the "com.bdh.smart" channel; replies come back through the Result callbacks
        // below.
        activity.getFlutterEngine().getDartExecutor().getBinaryMessenger()
                .send("com.bdh.smart", new MethodCall(method, arguments), new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                        replies.add(result);
                    }

                    @Override
                    public void notImplemented() {
                        replies.add("notImplemented");
                    }
                });
    }

    /**
     * Builds a map from alternating keys and values, so map("a", 1, "b", 2) gives {a=1, b=2}. An
     * odd argument count throws ArrayIndexOutOfBoundsException at the last key.
     */
    private static HashMap<String, Object> map(Object... keysAndValues) {
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /**
     * Returns true if any log line under the "MainActivity" tag contains the given text.
     */
    private static boolean logged(String text) {
        return ShadowLog.getLogsForTag("MainActivity").stream().anyMatch(log -> log.msg.contains(text));
    }

    @Test
    public void launchRecordsPrivacyConsentAndOpensTheChannel() {
        // Launching alone has to set all three AMapLocationClient privacy flags.
        assertTrue(AMapLocationClient.isPrivacyShow());
        assertTrue(AMapLocationClient.isPrivacyContains());
        assertTrue(AMapLocationClient.isPrivacyAgree());
        send("openPosRecharge", map("amount", "12.5"));
        // The handler logs the method name together with its argument map's toString.
        assertTrue(logged("openPosRecharge={amount=12.5}"));
    }

    @Test
    public void nativePopFinishesTheActivity() {
        send("nativePop", null);
        // nativePop finishes the activity; no reply is checked.
        assertTrue(activity.isFinishing());
    }

    @Test
    @SuppressWarnings("removal")
    public void quitFinishesTheTaskThenEndsTheProcess() {
        // The previous manager is saved so the finally block can restore it for later tests.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Allowing every other permission keeps the runner working while this manager is
            // installed.
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                // Turning exit into an exception lets the test read the status instead of the JVM
                // stopping.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            SecurityException exit = assertThrows(SecurityException.class, () -> send("quit", null));
            assertEquals("exit 0", exit.getMessage());
            // The activity was already finishing before exit was called.
            assertTrue(activity.isFinishing());
        } finally {
            System.setSecurityManager(previous);
        }
    }

    @Test
    public void resumeLogsTheAbcReturnParameterOnlyWhenPresent() {
        // The default launch has no "from_bankabc_param" extra, so this log line is absent.
        assertFalse(logged("收到来自农行支付回调"));
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("from_bankabc_param", "R1");
        // A second activity built with the extra logs the value after a colon.
        Robolectric.buildActivity(MainActivity.class, intent).setup();
        assertTrue(logged("收到来自农行支付回调:R1"));
    }

    @Test
    public void openFddShowsEachPageAndCloseFddFinishesIt() {
        // closeFdd must not fail when no page is open.
        send("closeFdd", null);
        for (String url : new String[] {"https://a.example/sign?x=1", "https://b.example/sign"}) {
            send("openFdd", map("url", url));
            // Robolectric records started activities without launching them, so the next lines
            // build H5Activity from the recorded intent.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(H5Activity.class.getName(), started.getComponent().getClassName());
            ActivityController<H5Activity> page = Robolectric.buildActivity(H5Activity.class, started).setup();
            ViewGroup content = page.get().findViewById(android.R.id.content);
            // The WebView is the content view's only child, because H5Activity.onCreate sets it as
            // the content view.
            assertEquals(url, shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
            send("closeFdd", null);
            // closeFdd reaches the page through the shared EventDispatcher and makes it finish.
            assertTrue(page.get().isFinishing());
            // Destroying the page unregisters it, so the next loop's closeFdd doesn't reach it.
            page.destroy();
        }
        // This closeFdd comes after every page is destroyed, so no page is registered to receive
        // it.
        send("closeFdd", null);
    }

    @Test
    public void openMenuOpensTheMiniProgramAndClosesTheOneBefore() throws Exception {
        // The nested userInfo map comes out as a JSON object in the mini program's extraData.
        send("openMenu", map("userInfo", map("name", "Li"), "token", "T", "path", "/p"));
        UniMP first = DCUniMPSDK.getInstance().getRunningUniMP();
        assertEquals("YOUR_UNIMP_APP_ID", first.getAppid());
        JSONObject extraData = first.getConfiguration().extraData;
        assertEquals("Li", extraData.getJSONObject("userInfo").getString("name"));
        assertEquals("T", extraData.getString("token"));
        assertEquals("/p", extraData.getString("path"));
        send("openMenu", map("userInfo", map(), "token", "T2", "path", "/q"));
        // Opening a second mini program stops the first one.
        assertFalse(first.isRunning());
        assertTrue(DCUniMPSDK.getInstance().getRunningUniMP().isRunning());
        // Leaving out userInfo and path makes the handler throw.
        assertThrows(RuntimeException.class, () -> send("openMenu", map("token", "T3")));
    }

    @Test
    public void openAbcToPayStartsTheBankAppOrShowsTheToast() {
        // tokenId is itself a map holding tokenId, and its inner value is what reaches the intent.
        send("openABCToPay", map("tokenId", map("tokenId", "T1")));
        // Without the bank package installed, nothing starts and a toast is shown instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("没安装农行掌银，或已安装农行掌银版本不支持", ShadowToast.getTextOfLatestToast());
        PackageInfo bank = new PackageInfo();
        bank.packageName = "com.android.bankabc";
        // Installing a package with this name is enough to make the handler take the launch
        // branch.
        shadowOf(activity.getPackageManager()).installPackage(bank);
        send("openABCToPay", map("tokenId", map("tokenId", "T1")));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.bankabc", started.getPackage());
        assertEquals("T1", started.getStringExtra("tokenId"));
        // The intent also carries this app's package and MainActivity's class name as callback
        // extras.
        assertEquals("com.xjnongfu.app", started.getStringExtra("callbackPackage"));
        assertEquals(MainActivity.class.getName(), started.getStringExtra("callbackActivity"));
    }

    @Test
    public void openTxFaceAnswersLoginFailedOrFailsOnAWrongArgument() {
        HashMap<String, Object> user = map("faceId", "f", "orderNo", "o", "appId", "a", "version", "1.0.0",
                "nonce", "n", "userId", "u", "sign", "s");
        send("openTxFace", user);
        // With these arguments the handler sends one reply, the string "3".
        assertEquals(List.of("3"), replies);
        // An Integer where a String is expected makes the handler throw ClassCastException before
        // it replies, so replies still holds one entry.
        user.put("nonce", 7);
        assertThrows(ClassCastException.class, () -> send("openTxFace", user));
        assertEquals(1, replies.size());
    }

    @Test
    public void openCcbToPayLogsTheUnpaidAnswer() {
        send("openCCBToPay", map("tokenId", "O1"));
        // The failure log line includes the order id that was passed as tokenId.
        assertTrue(ShadowLog.getLogsForTag("MainActivity").stream()
                .anyMatch(log -> log.msg.startsWith("接口请求失败 --") && log.msg.contains("O1")));
    }

    @Test
    public void openIcbcToPayStartsThePayPage() {
        // openICBCToPay starts PayActivity and passes params through unchanged.
        send("openICBCToPay", map("params", "P1"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("P1", started.getStringExtra("params"));
    }
}
