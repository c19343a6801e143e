package dispatch;

import android.os.Handler;
import android.os.Looper;

import cache.DecodeSetting;

import source.SourceStore;

import target.TargetStore;

public final class MainThreadDispatcher {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final SourceStore source;
    private final TargetStore target;
    private final DecodeSetting listener;

    public MainThreadDispatcher(SourceStore source, TargetStore target, DecodeSetting listener) {
        this.source = source;
        this.target = target;
        this.listener = listener;
    }
}
