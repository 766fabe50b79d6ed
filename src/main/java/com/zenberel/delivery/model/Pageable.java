/*
 * Adds page-by-page loading to Updatable and runs both the first-page update and next-page loads
 * on the executor. update() re-posts itself until it runs on the main looper, so its in-progress
 * flag is checked there; loadMore() checks its flag on the calling thread. upDownLock makes
 * performUpdate and performPaging run one at a time. Each result is posted back through handler,
 * where the flags are reset and listeners learn of success or failure. An exception escaping the
 * worker is rethrown inside a Runnable posted to handler.
 */
package com.zenberel.delivery.model;

import android.os.Looper;

import app.core.base.logging.Logger;

import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import ru.mibetec.base.model.network.Consts;

public abstract class Pageable<T> extends Updatable {
	private static final long serialVersionUID = 1L;

	public interface PagingListener {
		/**
		 * Старт загрузки страницы.
		 */
		void onPagingStarted(Pageable<?> holder);

		/**
		 * Загрузка страницы завершена.
		 */
		void onPagingLoaded(Pageable<?> holder);

		/**
		 * Загрузка страницы закончилась ошибкой.
		 */
		void onPagingFailed(Pageable<?> holder, Consts.Errors error);
	}

	/**
	 * Set by loadMore and cleared only in the posted result, so a second loadMore during a load is
	 * ignored.
	 */
	protected transient boolean pagingInProgress;

	protected transient Consts.Errors lastPagingError;

	protected transient ObserverList<PagingListener> pagingObserver;

	/**
	 * Serializes performUpdate and performPaging, so a refresh and a page append never change the
	 * data at the same time.
	 */
	private transient ReentrantLock upDownLock;

	public Consts.Errors getLastPagingError() {
		return lastPagingError;
	}

	public ObserverList<PagingListener> getPagingObserver() {
		return pagingObserver;
	}

	protected abstract int getPageSize();

	@Override
	protected void initializeTransientFields() {
		super.initializeTransientFields();
		// Transient fields are null after deserialization. This must run before update or
		// loadMore, which use the lock and the observer list.
		upDownLock = new ReentrantLock();
		pagingObserver = new ObserverList<>();
	}

	/**
	 * Загружается ли сейчас дополнительная страница.
	 */
	public boolean isPagingInProgress() {
		return pagingInProgress;
	}

	/**
	 * Вызывается, когда хотим загрузить следующую страницу.
	 */
	public void loadMore() {
		if (pagingInProgress) {
			// уже загружается дополнительная страница
			return;
		}
		pagingInProgress = true;

		for (final PagingListener listener : pagingObserver.getListeners()) {
			listener.onPagingStarted(Pageable.this);
		}

		executor.execute(new Runnable() {
			@Override
			public void run() {
				// Exceptions from performPaging pass through the finally that releases the lock.
				// They are then caught below and rethrown, wrapped in RuntimeException, from a
				// Runnable posted to handler.
				try {
					upDownLock.lock();
					final Consts.Errors error;
					try {
						error = performPaging();
					} finally {
						upDownLock.unlock();
					}

					handler.post(new Runnable() {
						@Override
						public void run() {
							pagingInProgress = false;
							lastPagingError = error;

							if (lastPagingError == null) {
								Logger.info("Additional page loaded " + Pageable.this.getClass().getSimpleName());
								for (final PagingListener listener : pagingObserver.getListeners()) {
									listener.onPagingLoaded(Pageable.this);
								}
							} else {
								Logger.warn("Cannot load additional page " + Pageable.this.getClass().getSimpleName());
								for (final PagingListener listener : pagingObserver.getListeners()) {
									listener.onPagingFailed(Pageable.this, lastPagingError);
								}
							}
						}
					});
				} catch (final Exception e) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							throw new RuntimeException(e);
						}
					});
				}
			}
		});
	}

	/**
	 * Вызывает обновление.
	 */
	@Override
	public void update() {
		// Off the main looper the call re-posts itself through Updatable.handler and returns, so
		// the code below runs only on the main looper.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			Updatable.handler.post(new Runnable() {
				@Override
				public void run() {
					Pageable.this.update();
				}
			});
			return;
		}

		if (updateInProgress) {
			// уже обновляется
			return;
		}
		updateInProgress = true;
		// The attempt time is recorded now; lastUpdateDate is set only after a successful result.
		lastUpdateAttemptDate = new java.util.Date().getTime();

		for (final UpdateListener listener : updateObserver.getListeners()) {
			listener.onUpdateStarted(Pageable.this);
		}

		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					upDownLock.lock();
					final Consts.Errors error;
					try {
						error = performUpdate();
					} finally {
						upDownLock.unlock();
					}
					handler.post(new Runnable() {
						@Override
						public void run() {
							// Flag and error are set before any listener runs, so listeners see
							// the finished state.
							updateInProgress = false;
							lastUpdateError = error;

							if (lastUpdateError == null) {
								lastUpdateDate = new java.util.Date().getTime();
								Logger.info("Update complete " + Pageable.this.getClass().getSimpleName());
								for (final UpdateListener listener : updateObserver.getListeners()) {
									listener.onUpdateCompleted(Pageable.this);
								}
							} else {
								Logger.warn("Cannot update " + Pageable.this.getClass().getSimpleName());
								for (final UpdateListener listener : updateObserver.getListeners()) {
									listener.onUpdateFailed(Pageable.this, lastUpdateError);
								}
							}
						}
					});
				} catch (final Exception e) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							throw new RuntimeException(e);
						}
					});
				}
			}
		});
	}

	/**
	 * Метод, в котором нужно реализовать загрузку следующий страницы. Выполняется асинхронно.
	 */
	protected abstract Consts.Errors performPaging();

	/**
	 * Возвращает список элементов.
	 */
	public abstract List<T> getItems();

	public abstract boolean canLoadMore();
}
