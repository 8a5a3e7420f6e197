/*
 * Drives a fullscreen chat overlay from chat client events. On construction it registers with the
 * client's event and scroll registries and starts connecting. Each presence change stores the new
 * state and re-renders through updateView. updateView finds an activity, builds the view once, and
 * maps the state ordinal to a layout and visibility, adding the queue position or estimated wait
 * once one is known. Listeners are removed on reaching Connected, on any end-reason message, and
 * in onDestroy.
 */
package app.chat.view

import android.app.Activity
import android.view.View
import app.chat.ChatEventSink
import app.chat.ChatSession
import app.chat.ScrollListener
import chat.ChatEndReason
import chat.ChatState
import chat.prechat.WaitTimeType
import client.ChatUIClient
import com.salesforce.android.chat.ui.R
import fullscreen.ChatFullscreenView
import presenter.ChatPresenter
import tracking.ActivityRef
import tracking.ActivityTracker

open class ChatFullscreenPresenter(
    private val mChatUIClient: ChatUIClient,
    private val mActivityTracker: ActivityTracker,
    private val displayMode: WaitTimeType?,
    private val layoutWidth: Int,
    private val layoutHeight: Int
) : ChatPresenter, ChatEventSink, ScrollListener {

    /**
     * Replaced by Initializing in init before connect runs, so currentState never reports Ready
     * after construction.
     */
    private var state: ChatState = ChatState.Ready
    private var callback: ChatSession? = null
    private var view: ChatFullscreenView? = null
    /**
     * A value of -1 means no queue data has arrived yet; updateView shows queue information only
     * once this differs from -1.
     */
    private var queuePosition: Int = -1
    private var estimatedWaitTime: Int = -1
    /**
     * updateView uses this reference only while it still yields an activity; otherwise it asks the
     * tracker, and after each render it stores the activity it used.
     */
    private var activityRef: ActivityRef<Activity>? = ActivityRef.EMPTY

    /**
     * Registration comes before connect(), so events raised while connecting can already reach
     * this presenter.
     */
    init {
        mChatUIClient.eventSinkRegistry.sinks.add(this)
        mChatUIClient.scrollRegistry.sinks.add(this)
        state = ChatState.Initializing
        mChatUIClient.connect()
    }

    override fun onPresenceChanged(state: ChatState) {
        this.state = state
        updateView()

        // Once Connected, the presenter leaves both registries and receives no further updates
        // through them.
        if (state == ChatState.Connected) {
            detachListeners()
        }
    }

    /**
     * The position is stored even when displayMode is not Position, so a later updateView can
     * still show it.
     */
    override fun onItemSelected(position: Int) {
        queuePosition = position
        if (displayMode == WaitTimeType.Position) {
            view?.showQueuePosition(position)
        }
    }

    override fun onItemsMoved(estimatedWaitTime: Int, queuePosition: Int) {
        this.estimatedWaitTime = estimatedWaitTime
        this.queuePosition = queuePosition
        if (displayMode == WaitTimeType.EstimatedWaitTime) {
            view?.showEstimatedWaitTime(estimatedWaitTime, queuePosition)
        }
    }

    override fun updateView() {

        // The order of preference is the previously rendered activity, then the tracker's current
        // one. If neither exists, nothing is rendered and activityRef stays unchanged.
        val activity = if (activityRef != null && activityRef!!.get() != null) {
            activityRef!!.get()
        } else {
            mActivityTracker.currentActivity()
        }

        if (activity != null) {
            val state = this.state

            // The view is built once and reused, so it stays tied to the first activity it was
            // created with.
            if (view == null) {
                view = ChatFullscreenView(activity, displayMode, layoutWidth, layoutHeight)
            }

            view?.let {
                val queuePosition = this.queuePosition
                val estimatedWait = this.estimatedWaitTime

                // Branches follow the declaration order of ChatState.
                when (state.ordinal) {
                    0, 1, 2 -> {
                        it.setVisibility(View.GONE)
                        it.setLayout(R.layout.chat_fullscreen_connecting)
                    }

                    // These states show the connecting layout, plus queue details once a position
                    // is known. The view's own waitTimeType picks the display, not displayMode.
                    3, 4 -> {
                        it.setVisibility(View.GONE)
                        it.setLayout(R.layout.chat_fullscreen_connecting)

                        if (queuePosition != -1) {
                            val waitTimeType = it.waitTimeType
                            if (waitTimeType == WaitTimeType.Position) {
                                it.showQueuePosition(queuePosition)
                            } else if (waitTimeType == WaitTimeType.EstimatedWaitTime) {
                                it.showEstimatedWaitTime(estimatedWait, queuePosition)
                            }
                        }
                    }

                    5 -> {
                        it.setVisibility(View.VISIBLE)
                    }
                    6 -> {
                        it.setVisibility(View.VISIBLE)
                    }
                    // The disconnected layout is set here while the visibility is left as it was.
                    7 -> {
                        it.setLayout(R.layout.chat_fullscreen_disconnected)
                    }

                    else -> {
                        /* ignore */
                    }
                }
            }

            // The activity is re-wrapped after every render in which one was found.
            activityRef = ActivityRef(activity)

        }
    }

    override fun onActivityCreated(activity: Activity) {
        /* no op */
    }

    override fun setCallback(callback: ChatSession?) {
        this.callback = callback
    }

    override fun onDestroy() {
        mChatUIClient.eventSinkRegistry.sinks.remove(this)
        mChatUIClient.scrollRegistry.sinks.remove(this)
    }

    override fun detachListeners() {
        mChatUIClient.eventSinkRegistry.sinks.remove(this)
        mChatUIClient.scrollRegistry.sinks.remove(this)
    }

    override fun currentState(): ChatState {
        return state
    }

    /**
     * Every end reason detaches the listeners first. Only ordinals 4, 5 and 6 change the layout,
     * and only if a view has already been built.
     */
    override fun onMessageArrived(endReason: ChatEndReason) {
        detachListeners()
        // Branches follow the declaration order of ChatEndReason.
        when (endReason.ordinal) {
            4 -> {
                view?.let {
                    it.setLayout(R.layout.chat_fullscreen_network_error)
                    it.setVisibility(View.GONE)
                }
            }
            5, 6 -> {
                view?.let {
                    it.setLayout(R.layout.chat_fullscreen_error)
                    it.setVisibility(View.GONE)
                }
            }
            else -> {
                /* ignore */
            }
        }
    }
}
