/*
 * Process-wide dispatcher for background tasks. addTask puts tasks on an unbounded queue, and one
 * endless dispatcher loop, itself running on the pool, takes each task and hands it to a bounded
 * ThreadPoolExecutor. Tasks the pool rejects go back on the queue to be tried again.
 */
package com.zenralio.e_lap.clap.network.test;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * @Description: 线程池
 */

class ThreadManager {
    private static ThreadManager threadManager = new ThreadManager();
    private ThreadPoolExecutor threadPoolExecutor;
    private LinkedBlockingQueue<Runnable> mQueue = new LinkedBlockingQueue<>();

    public static ThreadManager getInstance(){
        return threadManager;
    }

    private ThreadManager(){
        // 3 core and 10 maximum threads, with idle extra threads ending after 10 seconds. At most
        // 4 tasks wait in the pool's own queue, and the dispatcher loop holds one thread for good.
        threadPoolExecutor = new ThreadPoolExecutor(3,10,10, TimeUnit.SECONDS,
                new ArrayBlockingQueue(4), new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                addTask(r);
            }
        });
        // The runnable field is already set here, because instance field initializers run before
        // the constructor body.
        threadPoolExecutor.execute(runnable);
    }

    protected void addTask(Runnable runnable){
        if(runnable == null){
            return;
        }
        mQueue.add(runnable);
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            while (true){
                try {
                    Runnable runnable = mQueue.take();
                    threadPoolExecutor.execute(runnable);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    };
}
