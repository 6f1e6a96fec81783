/*
 * Hosts the Flutter UI and answers calls that arrive from Dart on the "com.bdh.smart" method
 * channel by launching native features: a uni mini program, an in-app web page, three bank payment
 * flows and a face verification SDK. onCreate sets the AMapLocationClient privacy flags, registers
 * the generated plugins, creates the channel and installs one handler that matches on the method
 * name. Payment outcomes are only logged, through httpCallback and onResume, and are never sent
 * back to Dart. Only the face verification path replies to Dart with a result code, and it does so
 * asynchronously from its SDK listeners.
 */
package com.example.bdh_smart_agric_app;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.amap.api.location.AMapLocationClient;
import com.icbc.ndf.jft.PayActivity;
import com.icbc.ndf.jft.contants.PayResultVO;
import com.icbc.ndf.jft.utils.OrderResultCallBack;
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;
import io.flutter.embedding.android.FlutterActivity;
import io.flutter.plugins.GeneratedPluginRegistrant;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import listener.BankPayListener;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import abcpay.AbcPayHelper;
import ccbpay.CcbPayConstants;
import ccbpay.CcbPayment;
import events.EventDispatcher;
import messages.MessageEvent;

public class MainActivity extends FlutterActivity {

    /**
     * Created in onCreate on the Flutter engine's binary messenger, so the Dart side must use the
     * same channel name "com.bdh.smart" for its calls to arrive here.
     */
    private MethodChannel channel;

    /**
     * Handle of the last opened mini program; openMenu closes it before opening a new one, so at
     * most one handle is kept open by this activity.
     */
    private IUniMP uniMP;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The privacy show and agree flags are set right after super.onCreate, ahead of plugin
        // registration and anything else in this method.
        AMapLocationClient.updatePrivacyShow(getContext(), true, true);
        AMapLocationClient.updatePrivacyAgree(getContext(), true);
        Log.i("amp","隐私合规初始化");
        // Plugins are registered on the same engine whose messenger the channel is built on next.
        GeneratedPluginRegistrant.registerWith(getFlutterEngine());
        channel = new MethodChannel(getFlutterEngine().getDartExecutor().getBinaryMessenger(), "com.bdh.smart");
        Log.i("amp", "创建方法通道");
        // 设置方法调用处理器
        channel.setMethodCallHandler(new MethodChannel.MethodCallHandler() {
            @Override
            public void onMethodCall(MethodCall call, MethodChannel.Result result) {
                // 处理方法调用
                if (call.method.equals("nativePop")) {
                    MainActivity.this.onBackPressed();
                }
                if (call.method.equals("openMenu")) {

                    try {
                        if (uniMP != null) {
                            uniMP.closeUniMP();
                        }
                        // The arguments must be a map holding a nested "userInfo" map plus "token"
                        // and "path". The nested map is converted to a JSONObject before it goes
                        // into extraData. A wrong type or a failing open is rethrown as a
                        // RuntimeException.
                        HashMap systemInfo = (HashMap) call.arguments;

                        UniMPOpenConfiguration configuration = new UniMPOpenConfiguration();
                        JSONObject userInfo = new JSONObject((HashMap) systemInfo.get("userInfo"));
                        configuration.extraData.put("userInfo", userInfo);
                        configuration.extraData.put("token", systemInfo.get("token"));
                        configuration.extraData.put("path", systemInfo.get("path"));
                        //打开离线打包的uni小程序
                        uniMP = DCUniMPSDK.getInstance().openUniMP(
                                MainActivity.this.getContext(), "YOUR_UNIMP_APP_ID", configuration);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
                if (call.method.equals("quit")) {
                    finishAffinity();
                    System.exit(0);
                }
                //打开网页
                if (call.method.equals("openFdd")) {
                    // The URL comes from the "url" key of the argument map and reaches H5Activity
                    // under the same extra name.
                    String url = (String) ((HashMap) call.arguments).get("url");
                    Intent intent = new Intent(MainActivity.this, H5Activity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
                //通知关闭网页界面
                if (call.method.equals("closeFdd")) {
                    // Only an event is posted here; closing is left to whatever subscriber of
                    // EventDispatcher reacts to a "closeFdd" MessageEvent.
                    EventDispatcher.getInstance().post(new MessageEvent("closeFdd"));
                }

                //掌银/APP支付
                if (call.method.equals("openABCToPay")) {
                    // The "tokenId" argument is itself a map whose own "tokenId" entry holds the
                    // token, e.g. {tokenId: {tokenId: "T1"}} gives "T1".
                    Map params = (Map) ((Map) call.arguments).get("tokenId");
                    Log.d("MainActivity", "农行参数: " + params);
                    String tokenId = params.get("tokenId").toString();
                    // When the banking app check fails, no payment starts and the user only sees a
                    // long toast.
                    if (AbcPayHelper.isAppInstalled(MainActivity.this)) {
                        // This activity's class name is passed along with the token, and onResume
                        // logs the "from_bankabc_param" extra that comes back.
                        AbcPayHelper.startPay(MainActivity.this, "com.xjnongfu.app", "com.example.bdh_smart_agric_app.MainActivity", "pay",tokenId);
                    } else {
                        //未安装指定的版本
                        Toast.makeText(MainActivity.this, "没安装农行掌银，或已安装农行掌银版本不支持", Toast.LENGTH_LONG).show();
                    }
                }

                //建行
                if (call.method.equals("openCCBToPay")) {
                    Map params = (Map) call.arguments;
                    String orderId = (String)params.get("tokenId");
                    Log.d("MainActivity", "建行参数: " + orderId);
                    // The builder is fed the plain "tokenId" string as the order parameter; the
                    // outcome is delivered to httpCallback, which only logs it.
                    new CcbPayment.Builder()
                            .setActivity(MainActivity.this)//MainActivity.this是当前调起掌银支付页面的Activity对象。
                            .setListener(httpCallback)//设置回调
                            .setParams(orderId)
                            .setPayStyle(CcbPayConstants.PayStyle.APP_PAY)
                            .build()
                            .pay();//.pay()该行代码一定不能遗漏，否则不会有调起掌银动作。
                }

                if (call.method.equals("openICBCToPay")) {
                    Map params = (Map) call.arguments;
                    String tokenId = (String)params.get("params");
                    Log.d("MainActivity", "工行参数: " + tokenId);
                    // Dart receives its null reply from the end of this handler without waiting
                    // for either OrderResultCallBack method.
                    PayActivity.openPayActivity(MainActivity.this, tokenId, new OrderResultCallBack() {

                        @Override
                        public void onSuccess(PayResultVO payResultVO) {

                        }

                        @Override
                        public void onError(PayResultVO payResultVO) {

                        }
                    }); //调用提供的工具类，打开支付界面
                }
                // 返回给Flutter: "0" 认证通过, "1" 认证未通过, "3" 登录失败
                if (call.method.equals("openTxFace")) {
                    // Every input value is cast to String from the argument map, and the
                    // comparison mode is fixed to GRADE with idCard as the compare type.
                    Bundle initData = new Bundle();
                    Map userInfo = (Map) call.arguments;
                    WbCloudFaceVerifySdk.InputData inputData = new WbCloudFaceVerifySdk.InputData(
                            (String)userInfo.get("faceId"),
                            (String)userInfo.get("orderNo"),
                            (String) userInfo.get("appId"),
                            (String)userInfo.get("version"),
                            (String)userInfo.get("nonce"),
                            (String) userInfo.get("userId"),
                            (String) userInfo.get("sign"),
                            FaceVerifyStatus.Mode.GRADE,
                            "YOUR_FACE_SDK_LICENCE");
                    initData.putSerializable("inputData", inputData);
                    initData.putString("WBFaceVerifyLanguage", "WBFaceVerifyLanguage_zh_cn");
                    initData.putString("colorMode", "white"); //传入主题
                    initData.putBoolean("videoUpload", false);//是否开启视频上传
                    initData.putBoolean("playVoice", false);//是否播放语音提示
                    initData.putBoolean("isLandscape", false); //是否横屏

                    initData.putBoolean("isFollowSystem", false);

                    initData.putString("compareType", "idCard") ;
                    initData.putBoolean("isEnableLog", false);
                    Log.d("MainActivity", "WbCloudFaceVerifySdk initSdk");
                    // Verification can only start after login, so startWbFaceVerifySdk is called
                    // inside onLoginSuccess. Each outcome, finished or login failure, replies
                    // exactly once and then calls release, so the SDK is freed before the next
                    // openTxFace.
                    WbCloudFaceVerifySdk.getInstance().initSdk(getContext(), initData, new WbCloudFaceVerifyLoginListener() {
                        @Override
                        public void onLoginSuccess() {
                            Log.i("MainActivity", "onLoginSuccess");
                            WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(getContext(), new WbCloudFaceVerifyResultListener() {
                                @Override
                                public void onFinish(WbFaceVerifyResult wbFaceVerifyResult) {
                                    if (wbFaceVerifyResult.isSuccess()) {
                                        result.success("0");
                                    } else {
                                        result.success("1");
                                    }
                                    //注销，释放内存
                                    WbCloudFaceVerifySdk.getInstance().release();
                                }
                            });
                        }

                        @Override
                        public void onLoginFailed(WbFaceError wbFaceError) {
                            Log.i("MainActivity", "onLoginFailed!");
                            result.success("3");
                            //注销，释放内存
                            WbCloudFaceVerifySdk.getInstance().release();
                        }
                    });
                }
                // Only the arguments are logged; Dart gets the shared null reply below.
                if (call.method.equals("openPosRecharge")) {
                    Map params = (Map) call.arguments;
                    Log.i("MainActivity", "openPosRecharge=" + params);
                }
                // openTxFace replies from its listeners; every other known call is answered here.
                if (Arrays.asList("nativePop", "openMenu", "quit", "openFdd", "closeFdd", "openABCToPay",
                        "openCCBToPay", "openICBCToPay", "openPosRecharge").contains(call.method)) {
                    result.success(null);
                } else if (!call.method.equals("openTxFace")) {
                    result.notImplemented();
                }
            }
        });
    }


    /**
     * 读取农行支付回调参数。
     */
    @Override
    protected void onResume() {
        super.onResume();
        // getIntent returns the Intent that started this activity, so this log depends on the bank
        // extra being present on that Intent. Nothing is returned to Dart.
        String returnParam = getIntent().getStringExtra("from_bankabc_param");
        if (returnParam != null) {
            Log.i("MainActivity","收到来自农行支付回调:" + returnParam);
        }
    }

    /**
     * Initialized with the instance, before onCreate runs, so it already exists when openCCBToPay
     * passes it to the builder. On success it logs the whole map and then each key and value on
     * its own line.
     */
    BankPayListener httpCallback = new BankPayListener() {
        @Override
        public void onSuccess(Map<String, String> serviceRes) {
            Log.d("MainActivity", "接口请求成功 --" + serviceRes);
            for (Map.Entry entry : serviceRes.entrySet()) {
                Log.d("MainActivity", "key --" + entry.getKey() + "  value --" + entry.getValue());
            }
        }
        @Override
        public void onFailure(String errorMsg) {
            Log.d("MainActivity", "接口请求失败 --" + errorMsg);
        }
    };
}
