package unnamed;

import android.media.AudioDeviceInfo;

import java.util.LinkedHashSet;

/**
 * Role 10: observes frames of the hub's animation (hub.owner), keeping the keys of exclusive ones
 * in hub.slots. As a kind 4 hub's listener it keeps the last routed device it was handed.
 */
public class EventRelay {
    public final int role;
    public final SessionHub hub;
    public AudioDeviceInfo routedDevice;

    public EventRelay(int role, SessionHub hub) {
        this.role = role;
        this.hub = hub;
    }

    public void onExclusivityChanged(CacheKey key, boolean exclusive) {
        if (key.animationKey() != hub.owner) {
            return;
        }
        synchronized (hub) {
            LinkedHashSet keys = (LinkedHashSet) hub.slots;
            if (exclusive) {
                keys.add(key);
            } else {
                keys.remove(key);
            }
        }
    }

    public void onRoutingChanged(AudioDeviceInfo device) {
        routedDevice = device;
    }
}
