/*
 * Rejection handler that silently drops every task the pool refuses, with no exception or retry.
 */
package app.oaid.util;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

import app.ui.gallery.Decryptor;

public class DiscardPolicy implements RejectedExecutionHandler {
    static {
        Decryptor.decrypt("JQNKNgwTDmk6AQgJQA==");
    }

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
    }

}
