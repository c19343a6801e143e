/*
 * Two bare signals, plus a MatchCodeInfo for each pushed code and for the last one.
 */
package listener;

import model.MatchCodeInfo;

/**
 * Match-code learning: success, end, and the codes pushed.
 */
public interface PushMatchCodeListener {
    void onMatchCodeSuccess();
    void onMatchCodeEnd();
    void onPushMatchCode(MatchCodeInfo info);
    void onPushMatchCodeEnd(MatchCodeInfo info);
}
