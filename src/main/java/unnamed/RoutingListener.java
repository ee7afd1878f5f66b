package unnamed;

import android.media.AudioRouting;
import android.media.AudioTrack;

/** Hands a kind 4 hub's AudioTrack's routed device to the hub's EventRelay on each routing change. */
public class RoutingListener implements AudioRouting.OnRoutingChangedListener {
    public final SessionHub hub;

    public RoutingListener(SessionHub hub) {
        this.hub = hub;
    }

    @Override
    public void onRoutingChanged(AudioRouting router) {
        ((EventRelay) hub.target).onRoutingChanged(((AudioTrack) hub.owner).getRoutedDevice());
    }
}
