/*
 * Carries out one send for a DeviceIdRequest. Just before sending, it refreshes the request's
 * device id and token from the request's providers, builds AuthParams from the token and the app
 * key and secret, and flags the id if it contains a marker string. It then posts the id bytes
 * through a new ServerRequest whose reply goes to the request's callback.
 */
package com.vivo.mobilead.antifraud.deviceid;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.net.AuthParams;
import com.vivo.mobilead.antifraud.net.ServerRequest;
import com.vivo.mobilead.antifraud.task.DelayedTask;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

public final class DeviceIdRequestTask extends DelayedTask {
    private DeviceIdProvider.DeviceIdRequest request;

    public DeviceIdRequestTask(DeviceIdProvider.DeviceIdRequest request, boolean async, int retryLimit,
            boolean firstOption, long delayMillis, boolean secondOption) {
        super(async, retryLimit, false, 0L, false);
        this.request = request;
    }

    @Override
    public final void run() {
        try {
            // The id is fetched again on every run, so the body reflects the current debug flag
            // and server config at send time.
            if (DeviceIdProvider.DeviceIdRequest.getQueryParamsProvider(request) != null) {
                DeviceIdProvider.DeviceIdRequest current = request;
                DeviceIdProvider.DeviceIdRequest.setDeviceId(current,
                        DeviceIdProvider.DeviceIdRequest.getQueryParamsProvider(current).getQueryParams());
            }
            if (DeviceIdProvider.DeviceIdRequest.getAppIdProvider(request) != null) {
                DeviceIdProvider.DeviceIdRequest current = request;
                DeviceIdProvider.DeviceIdRequest.setToken(current,
                        DeviceIdProvider.DeviceIdRequest.getAppIdProvider(current).getAppId());
            }
            // The token taken from the AppIdProvider is combined with the app key and secret from
            // the global options.
            AuthParams auth = AuthParams.create(DeviceIdProvider.DeviceIdRequest.getToken(request),
                    VivoAntiFraud.option.getAppKey(), VivoAntiFraud.option.getAppSecret());
            boolean blocked = DeviceIdProvider.DeviceIdRequest.getDeviceId(request)
                    .contains(StringCrypto.decodeString(new byte[]{}, 241));
            // The body is the id encoded with a named charset. The blocked flag is passed with it,
            // and the response callback checks that flag before it parses the reply.
            new ServerRequest().setAuth(auth)
                    .send(DeviceIdProvider.DeviceIdRequest.getDeviceId(request)
                    .getBytes(StringDecoder.decode(new byte[]{}, 239)), blocked, null,
                    request.callback);
        } catch (Exception e) {
        }
    }
}
