/*
 * Builds the client wrapper over a dynamic proxy of the service interface, registers an earcon
 * mode listener, unregisters it by the returned id, then asks the wrapper to re-register its
 * listeners. The shared calls list must show just those two service calls in that order, so the
 * unregistered listener is not sent again.
 */
package com.amazon.tv.devicecontrol.api;

import static org.junit.Assert.assertEquals;

import com.amazon.tv.devicecontrol.api.v1.IDeviceControlApi;
import com.amazon.tv.devicecontrol.commons.DeviceControlApi;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The client wrapper over the device control binder; the service, which is not here, answers through a proxy that
 * records the calls it gets.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceControlServiceCurrentApiTest {

    @Test
    public void earconModeListenerIsUnregisteredWithTheService() throws Exception {
        final List<String> calls = new ArrayList<>();
        final IDeviceControlApi service = (IDeviceControlApi) Proxy.newProxyInstance(
                IDeviceControlApi.class.getClassLoader(), new Class<?>[] {IDeviceControlApi.class},
                (proxy, method, args) -> {
                    // Records the method name, plus the first argument when it is a String. args
                    // is null for a no-argument method, and the expected register entry has no
                    // suffix.
                    calls.add(method.getName() + (args != null && args[0] instanceof String ? " " + args[0] : ""));
                    // The id "earcon-1" handed back for registration is the one the unregister
                    // entry must carry.
                    return method.getName().equals("registerEarconModeListener") ? "earcon-1" : null;
                });
        final DeviceControlServiceCurrentApi api = new DeviceControlServiceCurrentApi() {
            @Override
            protected IDeviceControlApi getDeviceControlApi() {
                return service;
            }

            @Override
            protected void releaseConnection() {
            }
        };
        final DeviceControlApi.ModeListener listener = new DeviceControlApi.ModeListener() {
            @Override
            public void onModeChanged(String mode) {
            }

            @Override
            public void onEarconDetectionComplete() {
            }
        };

        final String id = api.registerEarconModeListener(listener, Collections.singletonList("remote"));
        api.unregisterModeListener(id);
        api.reRegisterListeners();

        assertEquals(List.of("registerEarconModeListener", "unregisterModeListener earcon-1"), calls);
    }
}
