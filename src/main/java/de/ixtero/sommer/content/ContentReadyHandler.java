/*
 * Tracks whether every content in a list has reached at least a target ready state, and tells a
 * listener to show or hide the content for a key when that collective status changes. Contents are
 * split into pending and ready sets by comparing ready-state ordinals. The handler registers for
 * each content's ready-to-display signal and moves the reporting content between the sets on every
 * dispatch. Dispatches from other threads are re-posted to the UI thread, so the sets are only
 * changed on the main thread. Disabling unregisters and clears both sets, and re-enabling
 * re-registers and recomputes them.
 */
package de.ixtero.sommer.content;

import de.ixtero.sommer.content.delegates.IContentLifecycle;
import de.ixtero.sommer.content.overlays.IOverlayView;
import de.ixtero.sommer.debug.log.DpsLog;
import de.ixtero.sommer.debug.log.DpsLogCategory;
import de.ixtero.sommer.signal.Signal;
import de.ixtero.sommer.utils.concurrent.ThreadUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ContentReadyHandler implements Signal.Handler<IContent> {
	private final Set<IContent> _pendingContent = new HashSet<IContent>();
	private final Set<IContent> _readyContent = new HashSet<IContent>();
	private final Object _key;
	private final ContentReadyListener _listener;
	private final List<IContent> _contentList;
	private final IContentLifecycle.ReadyState _readyState;
	/**
	 * Cached once so each check is a plain comparison; any state at or after the target counts as
	 * ready, e.g. with a target ordinal of 2 a content at 3 is ready and one at 1 is pending.
	 */
	private final int _readyStateOrdinal;
	private boolean _enabled = true;
	/**
	 * Lets the listener receive only changes, never the same show or hide twice in a row.
	 */
	private boolean _contentShown = false;
	private final ThreadUtils _threadUtils;

	public interface ContentReadyListener {
		public void onShowContent(Object key);
		public void onHideContent(Object key);
	}

	public ContentReadyHandler(Object key, List<IContent> contentList, ContentReadyListener listener,
			IContentLifecycle.ReadyState readyState, ThreadUtils threadUtils) {
		_threadUtils = threadUtils;
		_key = key;
		_listener = listener;
		_contentList = contentList;
		_readyState = readyState;
		_readyStateOrdinal = readyState.ordinal();

		// With an empty list nothing is pending, so onShowContent fires immediately from the
		// constructor.
		for (final IContent content : contentList) {
			if (content.getLifecycleDelegate().getReadyState().ordinal() >= _readyStateOrdinal)
				_readyContent.add(content);
			else
				_pendingContent.add(content);
			content.getLifecycleDelegate().addReadyToDisplayHandler(this);
		}
		updateContentShown();
	}

	public void setEnabled(boolean enabled) {
		if (_enabled != enabled) {
			_enabled = enabled;

			for (final IContent content : _contentList) {
				if (_enabled) {
					if (content.getLifecycleDelegate().getReadyState().ordinal() >= _readyStateOrdinal) {
						_readyContent.add(content);
						_pendingContent.remove(content);
					} else {
						_pendingContent.add(content);
						_readyContent.remove(content);
					}
					// Re-registers on enable because disabling removed this handler from every
					// content.
					content.getLifecycleDelegate().addReadyToDisplayHandler(this);
				} else {
					content.getLifecycleDelegate().removeReadyToDisplayHandler(this);
					// While disabled both sets stay empty and _contentShown keeps its last value,
					// so no hide is sent to the listener.
					_pendingContent.clear();
					_readyContent.clear();
				}
			}
			// The listener is only recomputed on enable; disabling alone never calls it.
			if (_enabled)
				updateContentShown();
		}
	}

	@Override
	public void onDispatch(final IContent data) {
		// The posted Runnable calls onDispatch again on the UI thread, where it takes the else
		// branch.
		if (!_threadUtils.isMainThread()) {
			_threadUtils.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						onDispatch(data);
					}
				});
		} else {
			// Dispatches while disabled are ignored; they can only be ones already posted before
			// the handler unregistered.
			if (_enabled) {
				final IContentLifecycle.ReadyState readyState = data.getLifecycleDelegate().getReadyState();
				if (readyState.ordinal() >= _readyStateOrdinal) {
					_readyContent.add(data);
					_pendingContent.remove(data);
				} else {
					_pendingContent.add(data);
					_readyContent.remove(data);
				}

				DpsLog.v(DpsLogCategory.FOLIO_VIEW,
						"ContentReadyHandler.onDispatch(key=%s) readyState=%s/%s, pendingCount=%d, readyCount=%d, %s %s", _key,
						readyState, _readyState, _pendingContent.size(), _readyContent.size(), data.getClass().getSimpleName(),
						data instanceof IOverlayView
								? ((IOverlayView)data).getData().id : null);
				updateContentShown();
			}
		}
	}

	/**
	 * Shows once when the pending set becomes empty and hides once when it becomes non-empty
	 * again, e.g. one content dropping below the target after a show triggers a single
	 * onHideContent.
	 */
	private void updateContentShown() {
		if (_pendingContent.isEmpty()) {
			if (!_contentShown) {
				_contentShown = true;
				_listener.onShowContent(_key);
			}
		} else {
			if (_contentShown) {
				_contentShown = false;
				_listener.onHideContent(_key);
			}
		}
	}
}
