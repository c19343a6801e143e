/*
 * Process-wide singleton that runs tasks on one lazily created cached thread pool, and starts a
 * new thread per task if the pool cannot be made.
 */
package app.media;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskExecutor {
    public static final TaskExecutor INSTANCE = new TaskExecutor();
    private ExecutorService executor;

    private TaskExecutor() {
    }
    private ExecutorService getExecutor() {
        // If creation throws, executor stays null and creation is retried on the next call.
        if (executor == null) {
            try {
                executor = Executors.newCachedThreadPool();
            } catch (Exception e) {}
        }
        return executor;
    }

    public void execute(Runnable runnable) {
        Executor e = getExecutor(); // 使用自己配置的线程池以复用线程以提高性能，e可能为null，此处要判断
        if (e != null)
            e.execute(runnable);
        else //为null，则直接新开一个线程跑
            new Thread(runnable).start();
    }
}
