package unnamed;

import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The media session a kind 9 hub serves; records what the hub tells it on its application handler.
 */
public class SessionImpl {
    public final Handler applicationHandler;
    public final PlayerWrapper playerWrapper;
    public boolean released;
    /** The controller whose queued command runs now (set by PostedTask), else null. */
    public ControllerInfo currentController;
    public final List<ControllerInfo> disconnected = new ArrayList<>();
    /** The last queued player commands sent for each controller. */
    public final Map<ControllerInfo, PlayerCommands> queuedCommands = new HashMap<>();

    public SessionImpl(Handler applicationHandler, PlayerWrapper playerWrapper) {
        this.applicationHandler = applicationHandler;
        this.playerWrapper = playerWrapper;
    }

    public boolean isReleased() {
        return released;
    }
}
