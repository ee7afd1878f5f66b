/*
 * Bundles many unrelated roles into one class: each constructor fills the owner, target, cache and
 * slots fields with different objects and sets kind to match. Depending on which constructor built
 * it, an instance is a controller registry for a media session guarded by a lock object, a
 * model-loader registry, a resolver of React view managers, a fragment store, a radial-gradient
 * shader factory, a bitmap subtitle parser, an annotation argument visitor, a base-URL selector,
 * an emoji metadata index or an HTTP download callback. Every method casts the fields to the types
 * its own constructor stored, so calling it on an instance built another way fails with a
 * ClassCastException or NullPointerException. Only visitEnd reads kind; the other methods simply
 * have to be called on an instance of the right shape.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.service.media.MediaBrowserService;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.util.Pools;
import androidx.fragment.app.FragmentStateManager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import expo.modules.filesystem.legacy.DownloadOptionsLegacy;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.Inflater;

import kotlin.Lazy;
import kotlin.Pair;

/**
 * Multi-purpose holder; the meaning of the four object slots depends on {@link #kind}.
 */
public class SessionHub implements AnnotationVisitor, AnnotationArgumentVisitor, AnnotationArrayArgumentVisitor,
        ShaderFactory, HttpCallback, SubtitleParser, ClassDataFinder, ViewManagerResolver, ExecutorSupplier {
    /**
     * Loader factory store that the kind 0 constructor puts in target; the same instance is shared
     * by every registry.
     */
    public static final Factories sharedPool = new Factories(29);
    /**
     * Returned by buildLoader when matching entries exist but were all skipped because they were
     * already being built.
     */
    public static final EmptyModelLoader emptyLoader = new EmptyModelLoader(2);
    /**
     * Set by each constructor; visitEnd switches on it to tell annotation visitors of kind 2 and
     * kind 7 from the default array-argument visitor.
     */
    public int kind;
    /**
     * Final, so whatever a constructor stores here stays for the instance's life; the
     * controller-registry methods use it as their lock object.
     */
    public final Object owner;
    public Object target;
    public Object cache;
    public Object slots;

    /**
     * Indexes emoji metadata: target gets every entry's id as chars and cache gets a MetadataNode
     * tree filled with each entry's codepoint sequence.
     */
    public SessionHub(Typeface typeface, MetadataList metadataList) {
        kind = 20;
        this.slots = typeface;
        this.owner = metadataList;
        this.cache = new MetadataNode(1024);
        // Length of the flatbuffer vector holding the emoji entries
        int listOffset = metadataList.offset(6);
        int listSize;
        // A field offset of 0 means the vector is absent, so the size falls back to 0 rather than
        // reading from the buffer.
        if (listOffset != 0) {
            int vectorPosition = listOffset + metadataList.position;
            // The vector's position is stored relative to where the offset was read, so the int
            // found there is added to vectorPosition to reach the vector, whose first int is its
            // length.
            int vectorStart = metadataList.buffer.getInt(vectorPosition) + vectorPosition;
            listSize = metadataList.buffer.getInt(vectorStart);
        } else {
            listSize = 0;
        }
        // Two chars per entry because Character.toChars writes one char for a BMP codepoint and a
        // surrogate pair otherwise; entry 3 writes at index 6 and possibly 7.
        target = new char[listSize * 2];
        // Re-reads the same vector length as above; listSize and count always hold the same value.
        int countOffset = metadataList.offset(6);
        int count;
        if (countOffset != 0) {
            int vectorPosition = countOffset + metadataList.position;
            int vectorStart = metadataList.buffer.getInt(vectorPosition) + vectorPosition;
            count = metadataList.buffer.getInt(vectorStart);
        } else {
            count = 0;
        }
        for (int index = 0; index < count; index++) {
            EmojiMetadata metadata = new EmojiMetadata(this, index);
            MetadataItem idItem = metadata.getMetadataItem();
            int idOffset = idItem.offset(4);
            // An absent id field is written as codepoint 0.
            Character.toChars(idOffset != 0 ? idItem.buffer.getInt(idOffset + idItem.position) : 0,
                    (char[]) target, index * 2);
            MetadataItem codepointsItem = metadata.getMetadataItem();
            int codepointsOffset = codepointsItem.offset(16);
            int codepointsLength;
            if (codepointsOffset != 0) {
                int vectorPosition = codepointsOffset + codepointsItem.position;
                int vectorStart = codepointsItem.buffer.getInt(vectorPosition) + vectorPosition;
                codepointsLength = codepointsItem.buffer.getInt(vectorStart);
            } else {
                codepointsLength = 0;
            }
            // Every entry must carry at least one codepoint, otherwise it could not be placed in
            // the tree and construction is aborted.
            if (codepointsLength <= 0) {
                Errors.throwIllegalArgument("invalid metadata codepoint length");
            }
            MetadataNode rootNode = (MetadataNode) this.cache;
            MetadataItem lengthItem = metadata.getMetadataItem();
            int lengthOffset = lengthItem.offset(16);
            int length;
            if (lengthOffset != 0) {
                int vectorPosition = lengthOffset + lengthItem.position;
                int vectorStart = lengthItem.buffer.getInt(vectorPosition) + vectorPosition;
                length = lengthItem.buffer.getInt(vectorStart);
            } else {
                length = 0;
            }
            // Inserts the entry along its codepoints from index 0 to length - 1; a three-codepoint
            // sequence is put with end index 2.
            rootNode.put(metadata, 0, length - 1);
        }
    }

    /**
     * Removes every entry whose Long expiry is at or before nowMs; expiry 1000 at nowMs 1000 is
     * removed, 1001 is kept.
     */
    public static void removeExpired(long nowMs, HashMap map) {
        // Keys are collected first and removed in a second pass, because removing from a HashMap
        // while iterating its entrySet with a for-each loop throws
        // ConcurrentModificationException.
        ArrayList expired = new ArrayList<>();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            if ((Long) entry.getValue() <= nowMs) {
                expired.add(entry.getKey());
            }
        }
        for (int i = 0; i < expired.size(); i++) {
            map.remove(expired.get(i));
        }
    }

    /**
     * Resolves through the memoized function the kind 22 constructor stores in slots, so equal
     * class-id and type-parameter-count requests reuse the first result.
     */
    public ClassDescriptor getNotFoundClass(ClassId classId, List typeParameterCounts) {
        return (ClassDescriptor) ((MemoizedFunction) slots).invoke(new ClassRequest(classId, typeParameterCounts));
    }

    public FrozenList getConnectedControllers() {
        // target maps controller keys to ControllerInfo and is only touched under the owner lock;
        // the copy is made inside the lock so callers get a snapshot.
        synchronized (owner) {
            return FrozenList.copyOf(((KeyedMap) target).values());
        }
    }

    public ControllerInfo getController(Object controllerKey) {
        synchronized (owner) {
            return (ControllerInfo) ((KeyedMap) this.target).get(controllerKey);
        }
    }

    /**
     * Valid only while the browser service has a current connection; outside those callbacks it
     * throws IllegalStateException through Checks.
     */
    public RemoteUserInfo getCurrentBrowserInfo() {
        ConnectionRecord connection = ((BrowserServiceCompat) slots).currentConnection;
        if (connection != null) {
            return connection.browserInfo;
        }
        Checks.throwIllegalState("This should be called inside of onGetRoot, onLoadChildren, onLoadItem, onSearch, or onCustomAction methods");
        return null;
    }

    @Override
    public ClassData findClassData(ClassId classId) {
        // slots is the ClassId-to-ClassProto map the kind 25 constructor built; ids not in that
        // package give null.
        ClassProto classProto = (ClassProto) ((LinkedHashMap) slots).get(classId);
        if (classProto == null) {
            return null;
        }
        // A new ClassData is built on every call; the source element comes from the
        // ClassSourceFunction in cache each time.
        return new ClassData((NameResolver) owner, classProto, (MetadataVersion) target,
                ((ClassSourceFunction) cache).invoke(classId));
    }

    /**
     * Returns, in registration order, each distinct data class whose entry's model class is the
     * given class or one of its supertypes.
     */
    public synchronized ArrayList getDataClasses(Class modelClass) {
        ArrayList dataClasses = new ArrayList<>();
        for (LoaderEntry entry : (ArrayList<LoaderEntry>) owner) {
            // contains keeps the list free of duplicates when several entries share a data class.
            if (!dataClasses.contains(entry.dataClass) && entry.modelClass.isAssignableFrom(modelClass)) {
                dataClasses.add(entry.dataClass);
            }
        }
        return dataClasses;
    }

    /**
     * Builds the eager view-manager map once and keeps it in slots; later calls return the same
     * HashMap even if packages change.
     */
    public synchronized Map getViewManagersMap() {
        HashMap existing = (HashMap) this.slots;
        if (existing != null) {
            return existing;
        }
        HashMap managers = new HashMap<>();
        for (ReactPackageSpec reactPackage : (ArrayList<ReactPackageSpec>) owner) {
            // On-demand packages are skipped here; getViewManager creates their managers one name
            // at a time.
            if (reactPackage instanceof OnDemandViewManagerPackage) {
                continue;
            }
            for (ViewManager manager : reactPackage.createViewManagers((AppReactContext) this.target)) {
                // A later package's manager with the same name replaces an earlier one.
                managers.put(manager.getName(), manager);
            }
        }
        this.slots = managers;
        return managers;
    }

    @Override
    public void visitElement(Object value) {
        // Kind 8 array visitor: owner collects the array's elements in order, target is the
        // loader, cache the argument's name.
        ArrayList elements = (ArrayList) this.owner;
        AnnotationLoader loader = (AnnotationLoader) this.target;
        SymbolName name = (SymbolName) this.cache;
        ConstantValue constant = Factories.createConstantValue(loader.module, value);
        // A value the factory cannot convert becomes an ErrorValue, so the array keeps its element
        // count and order.
        if (constant == null) {
            constant = new ErrorValue("Unsupported annotation argument: " + name);
        }
        elements.add(constant);
    }

    /**
     * Builds a RadialGradient: resolves the centre from the position hub, picks radii from the
     * size, then maps the color stops onto the larger radius.
     */
    @Override
    public Shader createShader(float width, float height) {
        RadialShape shape = (RadialShape) this.target;
        float centerX = width / 2.0F;
        float centerY = height / 2.0F;
        // The position hub holds top in owner, bottom in slots, left in target and right in cache.
        SessionHub position = (SessionHub) this.slots;
        LengthValue top = (LengthValue) position.owner;
        LengthUnit percent = LengthUnit.PERCENT;
        // Top wins over bottom and left wins over right; with neither the centre stays at the
        // middle, e.g. 100 for a height of 200.
        if (top != null) {
            // Percent lengths are resolved directly in pixels, other units are treated as dips and
            // converted with PixelUtil.
            centerY = top.unit == percent ? top.resolve(height) : PixelUtil.toPixelFromDip(top.resolve(height));
        } else {
            LengthValue bottom = (LengthValue) position.slots;
            if (bottom != null) {
                // bottom is measured from the lower edge, so a bottom of 30 px on a height of 200
                // puts centerY at 170.
                centerY = height - (bottom.unit == percent ? bottom.resolve(height) : PixelUtil.toPixelFromDip(bottom.resolve(height)));
            }
        }
        LengthValue left = (LengthValue) position.target;
        if (left != null) {
            centerX = left.unit == percent ? left.resolve(width) : PixelUtil.toPixelFromDip(left.resolve(width));
        } else {
            LengthValue right = (LengthValue) position.cache;
            if (right != null) {
                centerX = width - (right.unit == percent ? right.resolve(width) : PixelUtil.toPixelFromDip(right.resolve(width)));
            }
        }
        GradientSize size = (GradientSize) this.cache;
        RadialShape circle = RadialShape.CIRCLE;
        Pair radii;
        if (size instanceof KeywordGradientSize) {
            SizeKeyword keyword = ((KeywordGradientSize) size).keyword;
            int ordinal = keyword.ordinal();
            // Ordinals 0 and 1 take the side-based radii and 2 and 3 the corner-based radii; any
            // other ordinal returns no shader.
            if (ordinal != 0 && ordinal != 1) {
                if (ordinal != 2 && ordinal != 3) {
                    Failures.noWhenBranchMatched();
                    return null;
                }
                radii = computeCornerRadii(centerX, centerY, width, height, keyword);
            } else {
                radii = computeSideRadii(centerX, centerY, width, height, keyword);
            }
        } else if (size instanceof ExplicitGradientSize) {
            ExplicitGradientSize explicitSize = (ExplicitGradientSize) size;
            LengthValue sizeX = explicitSize.width;
            float radiusX;
            if (sizeX.unit == percent) {
                radiusX = sizeX.resolve(width);
            } else {
                radiusX = PixelUtil.toPixelFromDip(sizeX.resolve(width));
            }
            LengthValue sizeY = explicitSize.height;
            float radiusY;
            if (sizeY.unit == percent) {
                radiusY = sizeY.resolve(height);
            } else {
                radiusY = PixelUtil.toPixelFromDip(sizeY.resolve(height));
            }
            // An explicit size on a circle uses the larger of the two resolved lengths for both
            // radii.
            if (shape == circle) {
                float max = Math.max(radiusX, radiusY);
                radii = new Pair<>(max, max);
            } else {
                radii = new Pair<>(radiusX, radiusY);
            }
        } else {
            // A size that is neither keyword nor explicit uses the farthest-corner radii.
            radii = computeCornerRadii(centerX, centerY, width, height, SizeKeyword.FARTHEST_CORNER);
        }
        float radiusX = ((Number) radii.getFirst()).floatValue();
        float radiusY = ((Number) radii.getSecond()).floatValue();
        // Stops are processed against the larger radius, the length the gradient spans before any
        // vertical scaling.
        ArrayList stops = ColorStops.process((ArrayList) this.owner, Math.max(radiusX, radiusY));
        int[] colors = new int[stops.size()];
        float[] positions = new float[stops.size()];
        int i = 0;
        for (Object element : stops) {
            // Guards the index against int overflow; it cannot be negative for any real stop list.
            if (i < 0) {
                IndexChecks.throwIndexOverflow();
            }
            ProcessedColorStop stop = (ProcessedColorStop) element;
            Integer color = stop.color;
            Float stopPosition = stop.position;
            // A stop missing its color or position leaves its slot at color 0 and position 0.
            if (color != null && stopPosition != null) {
                colors[i] = color;
                positions[i] = stopPosition;
            }
            i++;
        }
        // RadialGradient rejects a radius that is not positive, so a zero radius is raised to
        // 1e-5.
        float radius = Math.max(radiusX, 1e-05F);
        Shader shader = new RadialGradient(centerX, centerY, radius, colors, positions, Shader.TileMode.CLAMP);
        if (shape != circle && !CommonUtils.floatsEqual(radiusX, radiusY)) {
            // Stretch the circular gradient vertically into an ellipse
            Matrix matrix = new Matrix();
            // The gradient is built with radiusX, so scaling y by radiusY / radiusX around the
            // centre gives the ellipse; radii 100 and 50 scale y by 0.5.
            matrix.setScale(1.0F, radiusY / radiusX, centerX, centerY);
            shader.setLocalMatrix(matrix);
        }
        return shader;
    }

    /**
     * Takes the oldest key in slots and tries to pull its entry out of the memory cache's
     * exclusive entries, repeating until one is found or the key set is empty.
     */
    public CloseableRef getForReuse() {
        CloseableRef reusable;
        do {
            CacheKey key;
            // The key set is guarded by this instance and the cache by its own monitor; the two
            // locks are taken one after the other, never nested.
            synchronized (this) {
                Iterator iterator = ((LinkedHashSet) slots).iterator();
                reusable = null;
                if (iterator.hasNext()) {
                    key = (CacheKey) iterator.next();
                    // The key is dropped from the set whether or not the cache still has an
                    // exclusive entry for it.
                    iterator.remove();
                } else {
                    key = null;
                }
            }
            if (key == null) {
                return null;
            }
            CountingMemoryCache memoryCache = (CountingMemoryCache) this.target;
            CacheEntry removedEntry;
            synchronized (memoryCache) {
                removedEntry = (CacheEntry) memoryCache.exclusiveEntries.remove(key);
                if (removedEntry != null) {
                    CacheEntry cachedEntry = (CacheEntry) memoryCache.cachedEntries.remove(key);
                    // An entry found among the exclusive entries must have no clients; checkState
                    // enforces that before its value is handed out.
                    StateChecks.checkState(cachedEntry.clientCount == 0);
                    reusable = cachedEntry.valueRef;
                }
            }
            if (removedEntry != null) {
                // The removal listener is notified after the cache lock is released.
                CountingMemoryCache.notifyExclusiveEntryRemoval(removedEntry);
            }
        } while (reusable == null);
        return reusable;
    }

    @Override
    public void visitElementEnum(ClassId enumClassId, SymbolName enumEntryName) {
        ((ArrayList) owner).add(new EnumValue(enumClassId, enumEntryName));
    }

    public List getFragments() {
        // An empty list returns the shared Collections.EMPTY_LIST, which callers must not modify;
        // otherwise a copy is taken under the list's lock.
        if (((ArrayList) owner).isEmpty()) {
            return Collections.EMPTY_LIST;
        }
        synchronized (owner) {
            return new ArrayList<>((ArrayList) owner);
        }
    }

    /**
     * Collects the names every on-demand package reports without creating any managers.
     */
    public synchronized HashSet getLazyViewManagerNames() {
        HashSet names = new HashSet<>();
        for (ReactPackageSpec reactPackage : (ArrayList<ReactPackageSpec>) owner) {
            if (reactPackage instanceof OnDemandViewManagerPackage) {
                Collection packageNames = ((OnDemandViewManagerPackage) reactPackage).getViewManagerNames((AppReactContext) target);
                // A package returning null is logged as a soft error and skipped, so one bad
                // package does not fail the whole lookup.
                if (packageNames == null) {
                    ReactLogging.logSoftError((AppReactContext) target,
                            "The ReactPackage called: `" + reactPackage.getClass().getSimpleName()
                            + "` is returning null for getViewManagerNames(). This is violating the signature of the method. That method should be updated to return an empty collection.");
                    continue;
                }
                names.addAll(packageNames);
            }
        }
        return names;
    }

    public ControllerMetadata getControllerMetadata(ControllerInfo controller) {
        synchronized (owner) {
            if (((KeyedMap) cache).get(controller) == null) {
                return null;
            }
        }
        return null;
    }

    public ControllerSettings getControllerSettings(ControllerInfo controller) {
        synchronized (owner) {
            if (((KeyedMap) cache).get(controller) == null) {
                return null;
            }
        }
        return null;
    }

    /**
     * The record is read under the owner lock, its FutureManager after the lock is released.
     */
    public FutureManager getSessionAdapter(ControllerInfo controller) {
        ControllerRecord record;
        synchronized (owner) {
            record = (ControllerRecord) ((KeyedMap) cache).get(controller);
        }
        if (record != null) {
            return record.futureManager;
        }
        return null;
    }

    /**
     * Looks first in the cache of on-demand managers, then asks each on-demand package in order,
     * then falls back to the eager map.
     */
    public ViewManager getViewManager(String name) {
        ViewManager manager;
        lookup: {
            synchronized (this) {
                // Only non-null managers are stored, so a cached name always has a manager and a
                // miss always asks the packages again.
                if (!((HashMap) cache).containsKey(name)) {
                    for (ReactPackageSpec reactPackage : (ArrayList<ReactPackageSpec>) owner) {
                        if (reactPackage instanceof OnDemandViewManagerPackage) {
                            // The first on-demand package that returns a non-null manager for the
                            // name wins and the labelled break leaves the search.
                            manager = ((OnDemandViewManagerPackage) reactPackage).createViewManager((AppReactContext) this.target, name);
                            if (manager != null) {
                                ((HashMap) cache).put(name, manager);
                                break lookup;
                            }
                        }
                    }
                    manager = null;
                } else {
                    manager = (ViewManager) ((HashMap) cache).get(name);
                }
            }
        }
        if (manager != null) {
            return manager;
        }
        // Reaching this builds the eager map if it has not been built yet; a name no package knows
        // returns null.
        return (ViewManager) ((HashMap) getViewManagersMap()).get(name);
    }

    public HashSet getViewManagerNames() {
        HashSet names = new HashSet<>();
        // Taking the eager map's keys builds every eager manager as a side effect.
        names.addAll(getLazyViewManagerNames());
        names.addAll(((HashMap) getViewManagersMap()).keySet());
        return names;
    }

    public boolean isConnected(ControllerInfo controller) {
        synchronized (owner) {
            // A controller counts as connected exactly while it has a record in cache.
            return ((KeyedMap) cache).get(controller) != null;
        }
    }

    /**
     * A player command needs three things: a record for the controller, the command in that
     * controller's granted set, and a live session whose player currently offers it.
     */
    public boolean isPlayerCommandAvailable(ControllerInfo controller, int command) {
        ControllerRecord record;
        synchronized (owner) {
            record = (ControllerRecord) ((KeyedMap) cache).get(controller);
        }
        // The session is held weakly, so it may already be gone; then the result is false.
        SessionImpl session = (SessionImpl) ((WeakReference) slots).get();
        return record != null && record.playerCommands.contains(command) && session != null
                && session.playerWrapper.getAvailableCommands().contains(command);
    }

    public boolean isSessionCommandCodeAvailable(ControllerInfo controller, int commandCode) {
        ControllerRecord record;
        synchronized (owner) {
            record = (ControllerRecord) ((KeyedMap) cache).get(controller);
        }
        if (record != null) {
            SessionCommands sessionCommands = record.sessionCommands;
            // Code 0 is rejected with IllegalArgumentException; custom commands must be checked
            // with isSessionCommandAvailable.
            KotlinHelpers.checkArgument("Use contains(Command) for custom command", commandCode != 0);
            // Linear scan over the granted commands comparing only the command code.
            Iterator iterator = sessionCommands.commands.iterator();
            boolean found;
            while (true) {
                if (!iterator.hasNext()) {
                    found = false;
                    break;
                }
                if (((SessionCommand) iterator.next()).commandCode == commandCode) {
                    found = true;
                    break;
                }
            }
            return found;
        }
        return false;
    }

    public boolean isSessionCommandAvailable(ControllerInfo controller, SessionCommand command) {
        ControllerRecord record;
        synchronized (owner) {
            record = (ControllerRecord) ((KeyedMap) cache).get(controller);
        }
        if (record != null) {
            FrozenSet commands = record.sessionCommands.commands;
            // A command outside the granted set still passes when ActionNames.isReserved accepts
            // its customAction.
            if (commands.contains(command) || ActionNames.isReserved(command.customAction)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Registers a state manager under its fragment's who id; target maps who to state managers and
     * a non-null existing entry leaves the map unchanged.
     */
    public void makeActive(FragmentStateManager stateManager) {
        FragmentItem fragment = stateManager.fragment;
        String who = fragment.who;
        HashMap active = (HashMap) this.target;
        if (active.get(who) != null) {
            return;
        }
        active.put(fragment.who, stateManager);
        if (FragmentManagerCore.isLoggingEnabled(Log.VERBOSE)) {
            Log.v("FragmentManager", "Added fragment to active set " + fragment);
        }
    }

    public void makeInactive(FragmentStateManager stateManager) {
        HashMap active = (HashMap) this.target;
        FragmentItem fragment = stateManager.fragment;
        // Retained fragments are removed from the RetainedStateModel in slots before the active
        // entry is cleared.
        if (fragment.retainInstance) {
            ((RetainedStateModel) slots).removeRetainedFragment(fragment);
        }
        // The entry is cleared only if it still points to this same state manager; putting null
        // instead of removing keeps the who key, which getActiveFragments later reports as a null
        // entry.
        if (active.get(fragment.who) == stateManager && active.put(fragment.who, null) != null
                && FragmentManagerCore.isLoggingEnabled(Log.VERBOSE)) {
            Log.v("FragmentManager", "Removed fragment from active set " + fragment);
        }
    }

    public boolean onActionItemClicked(SupportActionMode mode, MenuItem item) {
        // A fresh MenuItemWrapper is made on every click; only menus and action modes are cached.
        return ((ActionMode.Callback) target).onActionItemClicked(getActionModeWrapper(mode),
                new MenuItemWrapper((Context) cache, (SupportMenuItem) item));
    }

    /**
     * Creates the platform service around this hub and the compat service in slots; target is set
     * before onCreate so the service is reachable while it starts.
     */
    public void startBrowserService() {
        MediaBrowserService service = new BrowserServiceImpl(this, (BrowserServiceCompat) slots);
        target = service;
        service.onCreate();
    }

    @Override
    public AnnotationArgumentVisitor visitClassAnnotation(ClassId classId, AnnotationSource source) {
        // Annotations found here are appended to owner, which visitEnd stores under the member
        // signature.
        return ((MemberAnnotationCollector) cache).loader.loadAnnotationIfNotSpecial(classId, source, (ArrayList) owner);
    }

    public boolean onCreateActionMode(SupportActionMode mode, Menu menu) {
        ActionMode.Callback callback = (ActionMode.Callback) this.target;
        ActionModeWrapper wrapper = getActionModeWrapper(mode);
        LightMap menus = (LightMap) this.slots;
        // slots caches one MenuWrapper per platform Menu so repeated callbacks get the same
        // wrapper.
        Menu wrappedMenu = (Menu) menus.get(menu);
        if (wrappedMenu == null) {
            wrappedMenu = new MenuWrapper((Context) cache, (SupportMenu) menu);
            menus.put(menu, wrappedMenu);
        }
        return callback.onCreateActionMode(wrapper, wrappedMenu);
    }

    /**
     * Registers a controller under its key, or, when the key is already known, replaces only the
     * granted session and player commands on its existing record.
     */
    public void addController(Object controllerKey, ControllerInfo controller, SessionCommands sessionCommands, PlayerCommands playerCommands) {
        synchronized (owner) {
            // getController locks owner again; Java monitors are reentrant, so this does not
            // deadlock.
            ControllerInfo existing = getController(controllerKey);
            if (existing == null) {
                ((KeyedMap) this.target).put(controllerKey, controller);
                ((KeyedMap) cache).put(controller, new ControllerRecord(controllerKey, new FutureManager(), sessionCommands, playerCommands));
            } else {
                // The existing record keeps its FutureManager and queued commands; only the two
                // command sets change.
                ControllerRecord record = (ControllerRecord) ((KeyedMap) cache).get(existing);
                record.sessionCommands = sessionCommands;
                record.playerCommands = playerCommands;
            }
        }
    }

    /**
     * Finds the closest or farthest of the four box corners from the centre and returns radii that
     * reach it.
     */
    public Pair computeCornerRadii(float centerX, float centerY, float width, float height, SizeKeyword keyword) {
        Float zero = 0.0F;
        // Corners are ordered top-left, top-right, bottom-right, bottom-left.
        Pair[] corners = {new Pair<>(zero, zero), new Pair<>(width, zero), new Pair<>(width, height), new Pair<>(zero, height)};
        int cornerIndex = 0;
        float distance = (float) Math.sqrt((float) Math.pow(centerX - ((Number) corners[0].getFirst()).floatValue(), 2.0)
                + (float) Math.pow(centerY - ((Number) corners[0].getSecond()).floatValue(), 2.0));
        boolean closest = keyword == SizeKeyword.CLOSEST_CORNER;
        for (int index = 1; index < 4; index++) {
            float candidate = (float) Math.sqrt((float) Math.pow(centerX - ((Number) corners[index].getFirst()).floatValue(), 2.0)
                    + (float) Math.pow(centerY - ((Number) corners[index].getSecond()).floatValue(), 2.0));
            // Strict comparisons keep the earlier corner on a tie; in a 200 by 100 box centred at
            // (50, 50), the farthest corners top-right and bottom-right are both about 158.1 away
            // and top-right is kept.
            if (closest ? candidate < distance : candidate > distance) {
                cornerIndex = index;
                distance = candidate;
            }
        }
        // A circle's radius is simply the distance to the chosen corner.
        if (target == RadialShape.CIRCLE) {
            return new Pair<>(distance, distance);
        }
        // Ellipse through the chosen corner, keeping the aspect ratio of the matching side ellipse
        Pair sideRadii = computeSideRadii(centerX, centerY, width, height, closest ? SizeKeyword.CLOSEST_SIDE : SizeKeyword.FARTHEST_SIDE);
        float deltaX = ((Number) corners[cornerIndex].getFirst()).floatValue() - centerX;
        float deltaY = ((Number) corners[cornerIndex].getSecond()).floatValue() - centerY;
        // ratio is the side ellipse's x radius over its y radius; for the farthest side in the
        // example above, 150 / 50 = 3.
        float ratio = ((Number) sideRadii.getFirst()).floatValue() / ((Number) sideRadii.getSecond()).floatValue();
        // A zero, infinite or NaN ratio, for example when a closest side gives a y radius of 0,
        // collapses the gradient to zero radii.
        if (ratio == 0.0F || !(Math.abs(ratio) <= Float.MAX_VALUE)) {
            return new Pair<>(zero, zero);
        }
        // Solves for the ellipse with the given ratio through the corner; with dx 150, dy -50 and
        // ratio 3, radiusX = sqrt(22500 + 22500) ≈ 212.1 and radiusY ≈ 70.7.
        float radiusX = (float) Math.sqrt(deltaY * deltaY * ratio * ratio + deltaX * deltaX);
        return new Pair<>(radiusX, radiusX / ratio);
    }

    /**
     * The duplicate check runs outside the list's lock; only the add itself is synchronized.
     */
    public void addFragment(FragmentItem fragment) {
        if (!((ArrayList) owner).contains(fragment)) {
            synchronized (owner) {
                ((ArrayList) owner).add(fragment);
            }
            // The fragment's added flag is set after it joins the list; a fragment already present
            // throws IllegalStateException instead.
            fragment.added = true;
            return;
        }
        Errors.throwIllegalState("Fragment already added: ", fragment);
    }

    /**
     * Radii reach the closest or farthest box edge on each axis separately; any keyword other than
     * closest side is treated as farthest.
     */
    public Pair computeSideRadii(float centerX, float centerY, float width, float height, SizeKeyword keyword) {
        float distanceRight = width - centerX;
        float distanceBottom = height - centerY;
        SizeKeyword closestSide = SizeKeyword.CLOSEST_SIDE;
        float radiusX;
        float radiusY;
        if (keyword == closestSide) {
            // In a 200 by 100 box centred at (50, 50), closest side gives radiusX = min(50, 150) =
            // 50 and radiusY = min(50, 50) = 50.
            radiusX = Math.min(centerX, distanceRight);
            radiusY = Math.min(centerY, distanceBottom);
        } else {
            radiusX = Math.max(centerX, distanceRight);
            radiusY = Math.max(centerY, distanceBottom);
        }
        // A circle takes the smaller of the two radii for closest side and the larger for farthest
        // side.
        if (target == RadialShape.CIRCLE) {
            float radius;
            if (keyword == closestSide) {
                radius = Math.min(radiusX, radiusY);
            } else {
                radius = Math.max(radiusX, radiusY);
            }
            return new Pair<>(radius, radius);
        }
        return new Pair<>(radiusX, radiusY);
    }

    /**
     * Queues an async command for a controller and adds its command number to the record's pending
     * player-command flags; unknown controllers are ignored.
     */
    public void addToCommandQueue(ControllerInfo controller, int command, AsyncCommand asyncCommand) {
        synchronized (this.owner) {
            ControllerRecord record = (ControllerRecord) ((KeyedMap) cache).get(controller);
            if (record != null) {
                PlayerCommands queued = record.queuedPlayerCommands;
                // The flag set is rebuilt as a new PlayerCommands instead of being changed in
                // place.
                FlagSetBuilder builder = new FlagSetBuilder(3);
                builder.addAll(queued.flags);
                builder.add(command);
                record.queuedPlayerCommands = new PlayerCommands(builder.build());
                record.commandQueue.add(asyncCommand);
            }
        }
    }

    /**
     * Removes the controller from both maps under the lock, then releases its pending futures and
     * tells the session outside the lock.
     */
    public void removeController(ControllerInfo controller) {
        ControllerRecord record;
        synchronized (owner) {
            record = (ControllerRecord) ((KeyedMap) cache).remove(controller);
            if (record == null) {
                return;
            }
            ((KeyedMap) this.target).remove(record.controllerKey);
        }
        record.futureManager.release();
        SessionImpl session = (SessionImpl) ((WeakReference) slots).get();
        // The session is notified on its application handler only when it is still held and not
        // released.
        if (session != null && !session.isReleased()) {
            MediaUtil.postOrRun(session.applicationHandler, new SessionRunnable(session, controller, 0));
        }
    }

    /**
     * Drops base URLs whose service location or priority is currently excluded, after purging
     * exclusions that have run out.
     */
    public ArrayList filterExcluded(List baseUrls) {
        // Exclusion expiries are compared against elapsedRealtime, which does not jump when the
        // wall clock changes.
        long nowMs = SystemClock.elapsedRealtime();
        HashMap excludedLocations = (HashMap) this.owner;
        removeExpired(nowMs, excludedLocations);
        HashMap excludedPriorities = (HashMap) this.target;
        removeExpired(nowMs, excludedPriorities);
        ArrayList candidates = new ArrayList<>();
        for (int i = 0; i < baseUrls.size(); i++) {
            BaseUrl baseUrl = (BaseUrl) baseUrls.get(i);
            if (!excludedLocations.containsKey(baseUrl.serviceLocation) && !excludedPriorities.containsKey(baseUrl.priority)) {
                candidates.add(baseUrl);
            }
        }
        return candidates;
    }

    /**
     * Builds one loader from every registered entry matching both classes; more than one is
     * wrapped in a CompositeLoader sharing the pool in slots.
     */
    public synchronized ModelLoader buildLoader(Class modelClass, Class dataClass) {
        try {
            ArrayList loaders = new ArrayList<>();
            Iterator iterator = ((ArrayList) owner).iterator();
            boolean ignoredAnyEntries = false;
            while (iterator.hasNext()) {
                LoaderEntry entry = (LoaderEntry) iterator.next();
                // cache holds the entries currently being built; a factory that asks this registry
                // again during build skips its own entry instead of recursing forever.
                if (((HashSet) cache).contains(entry)) {
                    ignoredAnyEntries = true;
                    continue;
                }
                if (entry.modelClass.isAssignableFrom(modelClass) && entry.dataClass.isAssignableFrom(dataClass)) {
                    ((HashSet) cache).add(entry);
                    loaders.add(entry.factory.build(this));
                    ((HashSet) cache).remove(entry);
                }
            }
            if (loaders.size() > 1) {
                ThrowableListPool pool = (ThrowableListPool) this.slots;
                return new CompositeLoader(2, loaders, pool);
            }
            if (loaders.size() == 1) {
                return (ModelLoader) loaders.get(0);
            }
            // No match at all throws; matches skipped only because they were mid-build give the
            // shared empty loader instead.
            if (!ignoredAnyEntries) {
                throw new NoModelLoaderAvailableException("Failed to find any ModelLoaders for model: " + modelClass + " and data: " + dataClass);
            }
            return emptyLoader;
        } catch (Throwable e) {
            ((HashSet) cache).clear();
            throw e;
        }
    }

    /**
     * Chooses one base URL from the top-priority group, keeping the same choice for the same group
     * on later calls.
     */
    public BaseUrl selectBaseUrl(List baseUrls) {
        HashMap selectionsTaken = (HashMap) this.cache;
        ArrayList candidates = filterExcluded(baseUrls);
        // Zero candidates give null and one candidate is returned directly.
        if (candidates.size() < 2) {
            return (BaseUrl) CommonUtils.firstOrDefault(candidates, null);
        }
        Collections.sort(candidates, new Comparators(1));
        ArrayList samePriority = new ArrayList<>();
        int index = 0;
        int priority = ((BaseUrl) candidates.get(0)).priority;
        int position = 0;
        // Collects the leading run of candidates that share the first candidate's priority as
        // location and weight pairs.
        while (position < candidates.size()) {
            BaseUrl baseUrl = (BaseUrl) candidates.get(position);
            if (priority == baseUrl.priority) {
                samePriority.add(new android.util.Pair(baseUrl.serviceLocation, baseUrl.weight));
                position++;
                continue;
            }
            // A top group of one candidate returns that candidate at once, without a draw.
            if (samePriority.size() == 1) {
                return (BaseUrl) candidates.get(0);
            }
            break;
        }
        // The list of location and weight pairs is the key, so an identical group reuses its
        // earlier pick even across calls.
        BaseUrl selected = (BaseUrl) selectionsTaken.get(samePriority);
        if (selected == null) {
            // Weighted random pick among the highest-priority group
            List group = candidates.subList(0, samePriority.size());
            int totalWeight = 0;
            for (int i = 0; i < group.size(); i++) {
                totalWeight += ((BaseUrl) group.get(i)).weight;
            }
            // The sum of weights must be positive, since Random.nextInt rejects a bound of 0.
            int randomWeight = ((Random) slots).nextInt(totalWeight);
            int cumulativeWeight = 0;
            BaseUrl chosen;
            while (true) {
                if (index >= group.size()) {
                    chosen = (BaseUrl) CommonUtils.last(group);
                    break;
                }
                chosen = (BaseUrl) group.get(index);
                cumulativeWeight += chosen.weight;
                // Cumulative weights pick proportionally; with weights 1 and 3, a draw of 0 picks
                // the first and draws 1 to 3 pick the second.
                if (randomWeight < cumulativeWeight) {
                    break;
                }
                index++;
            }
            selectionsTaken.put(samePriority, chosen);
            return chosen;
        }
        return selected;
    }

    /**
     * Builds one loader per matching, not-in-progress entry and returns them all; unlike
     * buildLoader, no match gives an empty list rather than an exception.
     */
    public synchronized ArrayList buildLoaders(Class modelClass) {
        try {
            ArrayList loaders = new ArrayList<>();
            for (LoaderEntry entry : (ArrayList<LoaderEntry>) owner) {
                if (((HashSet) cache).contains(entry) || !entry.modelClass.isAssignableFrom(modelClass)) {
                    continue;
                }
                ((HashSet) cache).add(entry);
                loaders.add(entry.factory.build(this));
                ((HashSet) cache).remove(entry);
            }
            return loaders;
        } catch (Throwable e) {
            ((HashSet) cache).clear();
            throw e;
        }
    }

    /**
     * Stores a saved Bundle under who or, for a null state, removes it; either way the previous
     * Bundle or null is returned.
     */
    public Bundle setSavedState(String who, Bundle state) {
        HashMap savedState = (HashMap) this.cache;
        if (state != null) {
            return (Bundle) savedState.put(who, state);
        }
        return (Bundle) savedState.remove(who);
    }

    /**
     * Depth-first topological sort over the adjacency lists in slots; each node is appended after
     * all nodes it points to, so A pointing to B yields [B, A].
     */
    public void topologicalVisit(Object node, ArrayList result, HashSet tmpMarked) {
        if (result.contains(node)) {
            return;
        }
        // tmpMarked holds the nodes on the current path; meeting one of them again means a cycle
        // and the visit fails.
        if (!tmpMarked.contains(node)) {
            tmpMarked.add(node);
            ArrayList edges = (ArrayList) ((LightMap) slots).get(node);
            if (edges != null) {
                int size = edges.size();
                for (int i = 0; i < size; i++) {
                    topologicalVisit(edges.get(i), result, tmpMarked);
                }
            }
            // The node leaves the path before being added to result, so later visits return at the
            // contains check.
            tmpMarked.remove(node);
            result.add(node);
            return;
        }
        Failures.fail("This graph contains cyclic dependencies");
    }

    public ArgumentVisitor visitParameterAnnotation(int index, ClassId classId, AnnotationSource source) {
        MemberSignature signature = (MemberSignature) this.target;
        // Each parameter gets its own signature key formed by appending @ and the parameter index
        // to the member signature.
        MemberSignature parameterSignature = new MemberSignature(signature.signature + "@" + index);
        MemberAnnotationCollector collector = (MemberAnnotationCollector) this.slots;
        HashMap memberAnnotations = collector.memberAnnotations;
        List result = (List) memberAnnotations.get(parameterSignature);
        // The annotation list for that key is created on first use and then shared by later
        // annotations on the same parameter.
        if (result == null) {
            result = new ArrayList<>();
            memberAnnotations.put(parameterSignature, result);
        }
        return collector.loader.loadAnnotationIfNotSpecial(classId, source, result);
    }

    public FragmentItem findActiveFragment(String who) {
        // Looks only at this store's active map; findFragmentByWho also searches child stores.
        FragmentStateManager stateManager = (FragmentStateManager) ((HashMap) target).get(who);
        if (stateManager != null) {
            return stateManager.fragment;
        }
        return null;
    }

    @Override
    public void visitEnd() {
        Object data = this.owner;
        switch (kind) {
            case 2:
                {
                    ArrayList annotations = (ArrayList) data;
                    if (!annotations.isEmpty()) {
                        ((MemberAnnotationCollector) this.cache).memberAnnotations.put((MemberSignature) this.target, annotations);
                    }
                    return;
                }
            case 7:
                {
                    ((ArgumentVisitor) this.cache).visitEnd();
                    ((ArrayList) ((SessionHub) this.slots).owner).add(new AnnotationValue((AnnotationDescriptor) CollectionUtils.single((ArrayList) data)));
                    return;
                }
            default:
                {
                    ArgumentVisitor visitor = (ArgumentVisitor) this.slots;
                    SymbolName name = (SymbolName) this.cache;
                    ArrayList elements = (ArrayList) data;
                    ValueParameterDescriptor parameter = KotlinHelpers.findValueParameter(name, visitor.annotationClass);
                    if (parameter != null) {
                        HashMap arguments = visitor.arguments;
                        List values = ProtoHelpers.compact(elements);
                        KotlinType type = parameter.getType();
                        arguments.put(name, new TypedArrayValue(values, type));
                    } else if (visitor.loader.isImplicitRepeatableContainer(visitor.annotationClassId)
                            && KotlinHelpers.areEqual(name.asString(), "value")) {
                        // Unwrap the annotations held by an implicit repeatable container
                        ArrayList annotationValues = new ArrayList<>();
                        for (Object element : elements) {
                            if (element instanceof AnnotationValue) {
                                annotationValues.add(element);
                            }
                        }
                        Collection result = visitor.result;
                        for (AnnotationValue value : (ArrayList<AnnotationValue>) annotationValues) {
                            result.add((AnnotationDescriptor) value.value);
                        }
                    }
                    return;
                }
        }
    }

    @Override
    public void visitElementClassLiteral(ClassLiteralValue value) {
        ((ArrayList) owner).add(new KClassValue(new NormalClassValue(value)));
    }

    @Override
    public void visit(SymbolName name, Object value) {
        ((ArgumentVisitor) this.target).visit(name, value);
    }

    @Override
    public AnnotationArgumentVisitor visitElementAnnotation(ClassId classId) {
        // A nested annotation gets a fresh element list and a kind 7 hub whose visitEnd appends
        // the finished annotation to this hub's elements.
        ArrayList elements = new ArrayList<>();
        ArgumentVisitor visitor = ((AnnotationLoader) target).loadAnnotation(classId, SourceElement.NO_SOURCE, elements);
        return new SessionHub(visitor, this, elements);
    }

    @Override
    public void visitClassLiteral(SymbolName name, ClassLiteralValue value) {
        ((ArgumentVisitor) target).visitClassLiteral(name, value);
    }

    @Override
    public AnnotationArrayArgumentVisitor visitArray(SymbolName name) {
        return ((ArgumentVisitor) target).visitArray(name);
    }

    @Override
    public void onFailure(HttpCall call, IOException e) {
        // The module tag is both the log tag and the promise's rejection code.
        String tag = FileSystemTags.TAG;
        Log.e(tag, String.valueOf(e.getMessage()));
        ((JsPromise) owner).reject(tag, e.getMessage(), e);
    }

    @Override
    public void onResponse(HttpCall call, HttpResponse response) {
        FileSystemModule module = (FileSystemModule) this.target;
        File file = FileSystemModule.toFile((Uri) this.cache);
        // Any existing file is deleted first so the download replaces it instead of being
        // appended.
        file.delete();
        try {
            Sink sink = IoUtils.sink(file);
            BufferedSinkImpl bufferedSink = new BufferedSinkImpl(sink);
            ResponseBody body = response.body;
            try {
                bufferedSink.writeAll(body.source());
            } finally {
                // The sink is closed before the digest is taken, so the md5 covers the whole written file.
                bufferedSink.close();
            }
        } catch (UncheckedIOException e) {
            // A network or disk error while writing closes the response and rejects the promise.
            response.close();
            onFailure(call, e.getCause());
            return;
        }
        Bundle bundle = new Bundle();
        DownloadOptionsLegacy options = (DownloadOptionsLegacy) this.slots;
        bundle.putString("uri", Uri.fromFile(file).toString());
        bundle.putInt("status", response.code);
        bundle.putBundle("headers", FileSystemModule.translateHeaders(module, response.headers));
        if (options.getMd5()) {
            bundle.putString("md5", FileSystemModule.md5(module, file));
        }
        response.close();
        ((JsPromise) owner).resolve(bundle);
    }

    @Override
    public void visitEnum(SymbolName name, ClassId enumClassId, SymbolName enumEntryName) {
        ((ArgumentVisitor) target).visitEnum(name, enumClassId, enumEntryName);
    }

    @Override
    public AnnotationArgumentVisitor visitAnnotation(ClassId classId, SymbolName name) {
        return ((ArgumentVisitor) target).visitAnnotation(classId, name);
    }

    /**
     * Searches active fragments and then, for each one that does not match, its child store
     * recursively; null entries left by makeInactive are skipped.
     */
    public FragmentItem findFragmentByWho(String who) {
        for (FragmentStateManager stateManager : (Collection<FragmentStateManager>) ((HashMap) target).values()) {
            if (stateManager != null) {
                FragmentItem fragment = stateManager.fragment;
                if (!who.equals(fragment.who)) {
                    fragment = fragment.childFragmentManager.fragmentStore.findFragmentByWho(who);
                }
                if (fragment != null) {
                    return fragment;
                }
            }
        }
        return null;
    }

    /**
     * Parses one sample of bitmap subtitle sections into cues; every call starts from a cleared
     * builder, so no partial state carries over between calls.
     */
    @Override
    public void parse(byte[] data, int offset, int length, OutputOptions outputOptions, CueConsumer output) {
        PgsCueBuilder cueBuilder = (PgsCueBuilder) this.cache;
        ByteReader inflatedBuffer = (ByteReader) this.target;
        ByteReader buffer = (ByteReader) this.owner;
        // The reader's limit is offset + length, so only this sample is parsed even when data is
        // larger.
        buffer.reset(data, offset + length);
        buffer.setPosition(offset);
        // The Inflater is created on first use and reused for every later sample.
        if (slots == null) {
            slots = new Inflater();
        }
        // When the sample is compressed, parsing switches to the inflated copy in target.
        if (MediaUtil.maybeInflate(buffer, inflatedBuffer, (Inflater) slots)) {
            buffer.reset(inflatedBuffer.data, inflatedBuffer.limit);
        }
        cueBuilder.planeWidth = 0;
        int[] colors = cueBuilder.colors;
        ByteReader bitmapData = cueBuilder.bitmapData;
        cueBuilder.planeHeight = 0;
        cueBuilder.bitmapX = 0;
        cueBuilder.bitmapY = 0;
        cueBuilder.bitmapWidth = 0;
        cueBuilder.bitmapHeight = 0;
        bitmapData.reset(0);
        cueBuilder.colorsSet = false;
        ArrayList cues = new ArrayList<>();
        // Each section starts with a 3-byte header: a 1-byte type and a 2-byte length.
        while (buffer.bytesLeft() >= 3) {
            int limit = buffer.limit;
            int sectionType = buffer.readUnsignedByte();
            int sectionLength = buffer.readUnsignedShort();
            int nextSectionPosition = buffer.position + sectionLength;
            Cue cue;
            // A section longer than the remaining data ends parsing by moving to the limit.
            if (nextSectionPosition > limit) {
                buffer.setPosition(limit);
                cue = null;
            } else {
                // Sections other than 128 only fill the builder; a 128 section turns what was
                // gathered into a cue and then clears the builder.
                if (sectionType != 128) {
                    switch (sectionType) {
                        case 20:
                            {
                                // Palette: YCrCb entries converted to ARGB
                                if (sectionLength % 5 != 2) {
                                    break;
                                }
                                buffer.skipBytes(2);
                                // Colors not listed in this palette become 0, i.e. fully
                                // transparent.
                                Arrays.fill(colors, 0);
                                int entryCount = sectionLength / 5;
                                for (int entry = 0; entry < entryCount; entry++) {
                                    int colorIndex = buffer.readUnsignedByte();
                                    int luma = buffer.readUnsignedByte();
                                    int chromaRed = buffer.readUnsignedByte();
                                    int chromaBlue = buffer.readUnsignedByte();
                                    int alpha = buffer.readUnsignedByte();
                                    double y = luma;
                                    double cr = chromaRed - 128;
                                    double cb = chromaBlue - 128;
                                    // Alpha goes in the top byte, then red and green, each channel
                                    // clamped to 0-255; luma 128 with both chroma bytes at 128
                                    // gives red, green and blue of 128.
                                    int alphaRedGreen = alpha << 24 | MediaUtil.constrain((int) (1.402 * cr + y), 0, 255) << 16
                                            | MediaUtil.constrain((int) (y - 0.34414 * cb - cr * 0.71414), 0, 255) << 8;
                                    colors[colorIndex] = MediaUtil.constrain((int) (cb * 1.772 + y), 0, 255) | alphaRedGreen;
                                }
                                cueBuilder.colorsSet = true;
                                break;
                            }
                        case 21:
                            {
                                // Bitmap picture data, possibly split over several sections
                                if (sectionLength < 4) {
                                    break;
                                }
                                buffer.skipBytes(3);
                                // The high bit of the flag byte marks the first fragment, which
                                // also carries total length, width and height.
                                boolean isBaseSection = (0x80 & buffer.readUnsignedByte()) != 0;
                                int remaining = sectionLength - 4;
                                if (isBaseSection) {
                                    // The first fragment needs 7 more bytes: a 3-byte total length
                                    // and two 2-byte dimensions.
                                    if (remaining < 7) {
                                        break;
                                    }
                                    int totalLength = buffer.readUnsignedInt24();
                                    if (totalLength < 4) {
                                        break;
                                    }
                                    cueBuilder.bitmapWidth = buffer.readUnsignedShort();
                                    cueBuilder.bitmapHeight = buffer.readUnsignedShort();
                                    // The total length counts the 4 bytes of width and height
                                    // already read, so the pixel data is 4 bytes shorter.
                                    totalLength -= 4;
                                    bitmapData.reset(totalLength);
                                    // The 4 leading bytes and 7 header bytes leave sectionLength -
                                    // 11 data bytes; a 100-byte first fragment carries 89.
                                    remaining = sectionLength - 11;
                                }
                                int bitmapPosition = bitmapData.position;
                                int bitmapLimit = bitmapData.limit;
                                if (bitmapPosition < bitmapLimit && remaining > 0) {
                                    // Data is appended where the previous fragment stopped and
                                    // never past the announced size.
                                    int bytesToRead = Math.min(remaining, bitmapLimit - bitmapPosition);
                                    buffer.readBytes(bitmapData.data, bitmapPosition, bytesToRead);
                                    bitmapData.setPosition(bitmapPosition + bytesToRead);
                                }
                                break;
                            }
                        case 22:
                            // Presentation composition: plane size and bitmap position
                            if (sectionLength < 19) {
                                break;
                            }
                            cueBuilder.planeWidth = buffer.readUnsignedShort();
                            cueBuilder.planeHeight = buffer.readUnsignedShort();
                            buffer.skipBytes(11);
                            cueBuilder.bitmapX = buffer.readUnsignedShort();
                            cueBuilder.bitmapY = buffer.readUnsignedShort();
                            break;
                        default:
                            break;
                    }
                    cue = null;
                } else {
                    int bitmapLimit;
                    // A cue is made only when plane and bitmap sizes are non-zero, every bitmap
                    // byte has arrived and a palette was set; otherwise the section yields
                    // nothing.
                    if (cueBuilder.planeWidth != 0 && cueBuilder.planeHeight != 0 && cueBuilder.bitmapWidth != 0
                            && cueBuilder.bitmapHeight != 0 && (bitmapLimit = bitmapData.limit) != 0
                            && bitmapData.position == bitmapLimit && cueBuilder.colorsSet) {
                        // Decode the run-length encoded bitmap
                        bitmapData.setPosition(0);
                        int pixelCount = cueBuilder.bitmapWidth * cueBuilder.bitmapHeight;
                        int[] pixels = new int[pixelCount];
                        int pixelIndex = 0;
                        while (pixelIndex < pixelCount) {
                            int colorIndex = bitmapData.readUnsignedByte();
                            int nextIndex;
                            // A non-zero byte is one pixel of that palette color.
                            if (colorIndex != 0) {
                                nextIndex = pixelIndex + 1;
                                pixels[pixelIndex] = colors[colorIndex];
                            } else {
                                int switchBits = bitmapData.readUnsignedByte();
                                // A zero byte followed by zero adds no pixels and decoding goes
                                // on.
                                if (switchBits == 0) {
                                    continue;
                                }
                                // Bit 0x40 extends the run to 14 bits with the next byte; 0x00
                                // 0xC1 0x02 0x07 gives a run of 258 pixels.
                                int runLength = (switchBits & 0x40) == 0 ? switchBits & 0x3f : (switchBits & 0x3f) << 8 | bitmapData.readUnsignedByte();
                                // Bit 0x80 means a color byte follows; otherwise the run uses
                                // palette entry 0, so 0x00 0x45 is five pixels of colors[0].
                                int color = (switchBits & 0x80) == 0 ? colors[0] : colors[bitmapData.readUnsignedByte()];
                                nextIndex = runLength + pixelIndex;
                                Arrays.fill(pixels, pixelIndex, nextIndex, color);
                            }
                            pixelIndex = nextIndex;
                        }
                        Bitmap bitmap = Bitmap.createBitmap(pixels, cueBuilder.bitmapWidth, cueBuilder.bitmapHeight, Bitmap.Config.ARGB_8888);
                        float bitmapX = cueBuilder.bitmapX;
                        float planeWidth = cueBuilder.planeWidth;
                        float bitmapY = cueBuilder.bitmapY;
                        float planeHeight = cueBuilder.planeHeight;
                        float widthFraction = cueBuilder.bitmapWidth / planeWidth;
                        float heightFraction = cueBuilder.bitmapHeight / planeHeight;
                        // Position and size are fractions of the plane; a bitmap at x 480 in a
                        // 1920-wide plane sits at 0.25.
                        cue = new Cue(null, null, null, bitmap, bitmapY / planeHeight, 0, 0, bitmapX / planeWidth, 0, Integer.MIN_VALUE,
                                -Float.MAX_VALUE, widthFraction, heightFraction, false, Color.BLACK, Integer.MIN_VALUE, 0.0F, 0);
                    } else {
                        cue = null;
                    }
                    // The builder is cleared after every 128 section, whether or not a cue was
                    // made.
                    cueBuilder.planeWidth = 0;
                    cueBuilder.planeHeight = 0;
                    cueBuilder.bitmapX = 0;
                    cueBuilder.bitmapY = 0;
                    cueBuilder.bitmapWidth = 0;
                    cueBuilder.bitmapHeight = 0;
                    bitmapData.reset(0);
                    cueBuilder.colorsSet = false;
                }
                buffer.setPosition(nextSectionPosition);
            }
            if (cue != null) {
                cues.add(cue);
            }
        }
        // All cues of the sample are delivered together in one call, even when the list is empty.
        output.accept(new CuesWithTiming(-9223372036854775807L, -9223372036854775807L, cues));
    }

    /**
     * Runs queued commands one by one for as long as each command's callback sets continueRunning
     * back to true.
     */
    public void drainCommandQueue(ControllerRecord record) {
        SessionImpl session = (SessionImpl) ((WeakReference) slots).get();
        if (session != null) {
            AtomicBoolean continueRunning = new AtomicBoolean(true);
            while (continueRunning.get()) {
                // The flag is cleared before each command, so the loop goes on only if the
                // CommandResultCallback sets it again.
                continueRunning.set(false);
                AsyncCommand command = record.commandQueue.poll();
                if (command == null) {
                    // An empty queue ends the drain and clears flushing, letting the next flush
                    // start a new one.
                    record.flushing = false;
                    return;
                }
                // runningInline stays true only while postOrRun may run the task on this thread;
                // the callback receives it alongside continueRunning.
                AtomicBoolean runningInline = new AtomicBoolean(true);
                Handler handler = session.applicationHandler;
                ControllerInfo controller = getController(record.controllerKey);
                CommandResultCallback callback = new CommandResultCallback(this, command, runningInline, record, continueRunning);
                MediaUtil.postOrRun(handler, new PostedTask(session, controller, callback));
                runningInline.set(false);
            }
        }
    }

    /**
     * Turns the pending player-command flags into one update at the end of the queue and starts
     * draining unless a drain is already running.
     */
    public void flushCommandQueue(ControllerInfo controller) {
        synchronized (owner) {
            ControllerRecord record = (ControllerRecord) ((KeyedMap) cache).get(controller);
            if (record != null) {
                PlayerCommands queued = record.queuedPlayerCommands;
                // The pending flags are reset here so the next addToCommandQueue starts a fresh
                // set.
                record.queuedPlayerCommands = PlayerCommands.EMPTY;
                record.commandQueue.add(new QueuedCommandsUpdate(this, controller, queued));
                // A drain already running will reach the new entry, so a second one is not
                // started.
                if (record.flushing) {
                    return;
                }
                record.flushing = true;
                drainCommandQueue(record);
                return;
            }
        }
    }

    /**
     * Reuses the wrapper whose wrapped mode is this same instance; otherwise a new one is appended
     * to owner, which nothing here ever shrinks.
     */
    public ActionModeWrapper getActionModeWrapper(SupportActionMode mode) {
        ArrayList wrappers = (ArrayList) this.owner;
        int size = wrappers.size();
        for (int i = 0; i < size; i++) {
            ActionModeWrapper wrapper = (ActionModeWrapper) wrappers.get(i);
            if (wrapper != null && wrapper.wrappedMode == mode) {
                return wrapper;
            }
        }
        ActionModeWrapper wrapper = new ActionModeWrapper((Context) cache, mode);
        wrappers.add(wrapper);
        return wrapper;
    }

    @Override
    public int getCueReplacementBehavior() {
        return 2;
    }

    /**
     * Skips null entries left by makeInactive; getActiveFragments keeps them as null.
     */
    public ArrayList getActiveStateManagers() {
        ArrayList stateManagers = new ArrayList<>();
        for (FragmentStateManager stateManager : (Collection<FragmentStateManager>) ((HashMap) target).values()) {
            if (stateManager != null) {
                stateManagers.add(stateManager);
            }
        }
        return stateManagers;
    }

    public ArrayList getActiveFragments() {
        ArrayList fragments = new ArrayList<>();
        for (FragmentStateManager stateManager : (Collection<FragmentStateManager>) ((HashMap) target).values()) {
            if (stateManager != null) {
                fragments.add(stateManager.fragment);
                continue;
            }
            // A cleared entry is reported as null, so the list size matches the number of who
            // keys.
            fragments.add(null);
        }
        return fragments;
    }

    public PlayerCommands getPlayerCommands(ControllerInfo controller) {
        PlayerCommands playerCommands;
        synchronized (owner) {
            ControllerRecord record = (ControllerRecord) ((KeyedMap) cache).get(controller);
            if (record == null) {
                return null;
            }
            playerCommands = record.playerCommands;
        }
        return playerCommands;
    }

    /**
     * Creates the four executors as fixed pools: two threads for I/O, threadCount each for decode
     * and background work, and one for light-weight background work.
     */
    public SessionHub(int threadCount) {
        kind = 11;
        ExecutorService ioExecutor = Executors.newFixedThreadPool(2, new PriorityThreadFactory("FrescoIoBoundExecutor"));
        owner = ioExecutor;
        ExecutorService decodeExecutor = Executors.newFixedThreadPool(threadCount, new PriorityThreadFactory("FrescoDecodeExecutor"));
        target = decodeExecutor;
        ExecutorService backgroundExecutor = Executors.newFixedThreadPool(threadCount, new PriorityThreadFactory("FrescoBackgroundExecutor"));
        cache = backgroundExecutor;
        ExecutorService lightWeightExecutor = Executors.newFixedThreadPool(1, new PriorityThreadFactory("FrescoLightWeightBackgroundExecutor"));
        slots = lightWeightExecutor;
        Executors.newScheduledThreadPool(threadCount, new PriorityThreadFactory("FrescoBackgroundExecutor"));
    }

    public SessionHub(StorageManager storageManager, ModuleDescriptor module) {
        kind = 22;
        this.owner = storageManager;
        this.target = module;
        // cache and slots are separate memoized functions over the same lookup, told apart by the
        // second argument; slots serves getNotFoundClass.
        cache = storageManager.createMemoizedFunction(new ClassLookupFunction(this, 0));
        slots = storageManager.createMemoizedFunction(new ClassLookupFunction(this, 1));
    }

    public SessionHub(PackageFragmentProto packageProto, NameResolver nameResolver, MetadataVersion metadataVersion, ClassSourceFunction classSource) {
        kind = 25;
        this.owner = nameResolver;
        this.target = metadataVersion;
        this.cache = classSource;
        Iterable classes = packageProto.classes;
        // The map is sized from the class count with a floor of 16; LinkedHashMap keeps the
        // proto's class order.
        int capacity = MapSizing.capacityFor(IterableSizing.sizeOrDefault(classes));
        int initialCapacity = capacity < 16 ? 16 : capacity;
        Map map = new LinkedHashMap<>(initialCapacity);
        for (Object element : classes) {
            ClassProto classProto = (ClassProto) element;
            // Keys are ClassIds resolved through the NameResolver just stored in owner, which must
            // therefore be set before this loop.
            map.put(ProtoHelpers.getClassId((NameResolver) this.owner, classProto.fqNameIndex), element);
        }
        slots = map;
    }

    /**
     * Loader registry: owner holds entries in registration order and cache the set of entries
     * being built.
     */
    public SessionHub(ThrowableListPool throwableListPool) {
        kind = 0;
        owner = new ArrayList<>();
        cache = new HashSet<>();
        this.slots = throwableListPool;
        target = sharedPool;
    }

    /**
     * position is itself a hub holding the four edge offsets that createShader reads.
     */
    public SessionHub(RadialShape shape, GradientSize size, SessionHub position, ArrayList colorStops) {
        kind = 27;
        this.target = shape;
        this.cache = size;
        this.slots = position;
        this.owner = colorStops;
    }

    /**
     * The marker byte only selects this overload; kind alone decides which fields are filled.
     */
    public SessionHub(int kind, byte marker) {
        this.kind = kind;
        switch (kind) {
            case 14:
                // Kind 14: slots holds the adjacency lists read by topologicalVisit.
                target = new Pools.SimplePool(10);
                slots = new LightMap(0);
                owner = new ArrayList<>();
                cache = new HashSet<>();
                return;
            case 16:
                // Kind 16: owner holds added fragments, target the active state managers by who,
                // cache the saved Bundles by who.
                owner = new ArrayList<>();
                target = new HashMap<>();
                cache = new HashMap<>();
                return;
            case 23:
                // Kind 23: owner reads the sample, target receives inflated data, and slots stays
                // null until parse creates the Inflater.
                owner = new ByteReader();
                target = new ByteReader();
                cache = new PgsCueBuilder();
                return;
            default:
                {
                    // Any other kind is a base-URL selector: owner and target hold exclusion
                    // expiries, cache holds remembered picks and slots the Random for weighted
                    // draws.
                    cache = new HashMap<>();
                    slots = new Random();
                    owner = new HashMap<>();
                    target = new HashMap<>();
                    return;
                }
        }
    }

    public SessionHub(ModuleConfig config, Context context, PackageSource source) {
        kind = 13;
        this.owner = context;
        this.target = source;
        DataFormat format = Defaults.FORMAT;
        new FormatReader(format);
        new FormatWriter(format);
        // cache keeps the application's package name.
        cache = context.getPackageName();
    }

    public SessionHub(SessionImpl session) {
        kind = 9;
        // Kind 9: target maps keys to controllers, cache maps controllers to records, and owner is
        // a private object used only as the lock.
        target = new KeyedMap(0);
        cache = new KeyedMap(0);
        owner = new Object();
        // The session is held weakly so this registry does not keep it alive.
        slots = new WeakReference<>(session);
    }

    public SessionHub(Object owner, Object target, Object cache, Object slots, int kind) {
        this.kind = kind;
        this.target = target;
        this.cache = cache;
        this.slots = slots;
        this.owner = owner;
    }

    public SessionHub(AnimationKey animationKey, MemoryCache memoryCache) {
        kind = 3;
        this.owner = animationKey;
        this.target = memoryCache;
        // Keys for getForReuse are kept in insertion order, so the oldest is tried first.
        slots = new LinkedHashSet<>();
        cache = new EventRelay(10, this);
    }

    public SessionHub(ReactApplicationContext context) {
        kind = 5;
        owner = context.getApplicationContext();
        cache = PresetValues.DEFAULT;
    }

    public SessionHub(MemberAnnotationCollector collector, MemberSignature signature) {
        kind = 2;
        slots = collector;
        // slots and cache both hold the collector; visitEnd and visitClassAnnotation read it from
        // cache.
        cache = collector;
        this.target = signature;
        owner = new ArrayList<>();
    }

    public SessionHub(ComponentHost host, StoreProvider provider, Lazy lazyValue) {
        kind = 18;
        this.owner = host;
        this.target = provider;
        this.cache = lazyValue;
        // slots gets a ScopedLazy built from this hub and the provider.
        slots = new ScopedLazy(this, provider);
    }

    public SessionHub(Context context, ActionMode.Callback callback) {
        kind = 29;
        this.cache = context;
        this.target = callback;
        // Kind 29: owner holds action-mode wrappers and slots the platform-menu to wrapper cache.
        owner = new ArrayList<>();
        slots = new LightMap(0);
    }

    public SessionHub(AnnotationLoader loader, SymbolName name, ArgumentVisitor visitor) {
        kind = 8;
        this.target = loader;
        this.cache = name;
        this.slots = visitor;
        // Kind 8: owner collects the array's elements until visitEnd hands them to the visitor in
        // slots.
        owner = new ArrayList<>();
    }

    public SessionHub(BrowserServiceCompat browserService) {
        kind = 19;
        this.slots = browserService;
        owner = new ArrayList<>();
    }

    public SessionHub(ArgumentVisitor visitor, SessionHub parent, ArrayList elements) {
        kind = 7;
        // The inner visitor sits in both cache and target: visitEnd finishes it through cache, the
        // forwarding callbacks reach it through target.
        this.cache = visitor;
        this.slots = parent;
        this.owner = elements;
        target = visitor;
    }

    public SessionHub(ArrayBackedList items, Section first, Section second, Section third) {
        kind = 21;
        FrozenList list;
        if (items != null) {
            // The items are copied into a FrozenList; null becomes the empty list.
            list = FrozenList.copyOf(items);
        } else {
            list = ArrayBackedList.EMPTY;
        }
        this.owner = list;
        this.target = first;
        this.cache = second;
        this.slots = third;
    }

    public SessionHub(DeserializedClass deserializedClass) {
        kind = 12;
        this.slots = deserializedClass;
        Iterable enumEntries = deserializedClass.classProto.enumEntryList;
        int capacity = MapSizing.capacityFor(IterableSizing.sizeOrDefault(enumEntries));
        int initialCapacity = capacity < 16 ? 16 : capacity;
        Map map = new LinkedHashMap<>(initialCapacity);
        for (Object element : enumEntries) {
            EnumEntryProto entry = (EnumEntryProto) element;
            // Enum entries are keyed by their resolved names, in declaration order.
            map.put(ProtoHelpers.getName((StringNameResolver) deserializedClass.context.nameResolver, entry.nameIndex), element);
        }
        owner = map;
        // target is a memoized function that may return null, built from a DeferredFunction over
        // this hub and the owning class.
        this.target = deserializedClass.context.components.storageManager
                .createNullableMemoizedFunction(new DeferredFunction(4, this, deserializedClass));
        StorageManager storageManager = deserializedClass.context.components.storageManager;
        DeferredSupplier supplier = new DeferredSupplier(8, this);
        // cache is computed lazily by the storage manager from a DeferredSupplier over this hub.
        cache = new LockBasedLazyValue(storageManager, supplier);
    }

    public SessionHub(ArrayList packages, AppReactContext context) {
        kind = 28;
        this.owner = packages;
        this.target = context;
        cache = new HashMap<>();
    }

    public SessionHub(AudioTrack audioTrack, EventRelay listener) {
        kind = 4;
        this.owner = audioTrack;
        this.target = listener;
        Handler handler = MediaUtil.createHandler(null);
        cache = handler;
        RoutingListener routingListener = new RoutingListener(this);
        slots = routingListener;
        // The routing listener in slots is registered on the handler kept in cache.
        audioTrack.addOnRoutingChangedListener(routingListener, handler);
    }

    public SessionHub(TrackGroup trackGroup, boolean[] supported) {
        kind = 24;
        this.owner = trackGroup;
        this.target = supported;
        int length = trackGroup.length;
        // cache and slots are two boolean arrays with one slot per track in the group.
        cache = new boolean[length];
        slots = new boolean[length];
    }
}
