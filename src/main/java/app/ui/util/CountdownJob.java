/*
 * Counts a shared millisecond value down in 10 ms steps on a coroutine and writes it into three
 * text views of a goods row holder. It is implemented directly as a SuspendLambda state machine:
 * invoke builds a fresh copy through create and runs invokeSuspend, which keeps its resume point
 * in label. Each pass splits the remaining time into three parts, writes them, then delays 10 ms
 * and subtracts 10 until the value drops below zero.
 */
package app.ui.util;

import app.ui.gallery.Decryptor;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.LongRef;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;

public final class CountdownJob extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    /**
     * Resume point of the state machine: 0 on first entry, 1 after a delay that suspended; any
     * other value throws.
     */
    public int label;
    // 存储 Ref.LongRef 的剩余时间（可变引用）
    public final LongRef remaining;
    // 一分钟对应的毫秒数（60000ms）
    public final long interval;
    // 一秒对应的毫秒数（1000ms）
    public final long step;
    // 持有商品 ViewHolder，用于更新 UI 控件
    public final GoodsAdapter.GoodsViewHolder holder;

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((CountdownJob) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    public CountdownJob(LongRef remaining, long interval, long step, GoodsAdapter.GoodsViewHolder holder,
            Continuation<? super CountdownJob> continuation) {
        // The arity 2 matches the two arguments of invoke; the field values are handed unchanged
        // to every copy made by create.
        super(2, (Continuation) continuation);
        this.remaining = remaining;
        this.interval = interval;
        this.step = step;
        this.holder = holder;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // Every copy gets the same LongRef, so the count kept by one copy is the count seen by all
        // of them.
        return (Continuation<Unit>) (Continuation) new CountdownJob(remaining, interval, step, holder,
                (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        Object coroutineSuspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (label) {
            case 0:
                ResultKt.throwOnFailure(value);
                break;
            // Resumed after the delay suspended: the 10 ms that the non-suspending path subtracts
            // at the bottom of the loop is subtracted here instead, before the loop test runs
            // again.
            case 1:
                ResultKt.throwOnFailure(value);
                remaining.element -= 10;
                break;
            default:
                throw new IllegalStateException(Decryptor.decrypt(
                        "AgtVOU0VBRlyHwQZTDgIRkpbMAsOGFx1SggETzoGBE0ZIgQVAhk2AhMFTCEEDw8="));
        }
        // 每 10ms 刷新一次剩余时间，个位数前补前缀
        while (remaining.element >= 0) {
            // With interval 60000 and step 1000, remaining 125430 gives hour 2, minute (125430 -
            // 120000) / 1000 = 5 and second (125430 - 120000 - 5000) / 10 = 43, so the three
            // fields hold whole intervals, whole steps and 10 ms units.
            long hour = remaining.element / interval;
            long other = step;
            long minute = (remaining.element - (interval * hour)) / other;
            long second = (remaining.element - ((interval * hour) + (other * minute))) / 10;
            if (hour < 10) {
                String formatTime = Decryptor.decrypt("UQ==");
                holder.hourView.setText(Intrinsics.stringPlus(formatTime, Boxing.boxLong(hour)));
            } else {
                holder.hourView.setText(String.valueOf(hour));
            }
            if (minute < 10) {
                String formatTime = Decryptor.decrypt("UQ==");
                holder.minuteView.setText(Intrinsics.stringPlus(formatTime, Boxing.boxLong(minute)));
            } else {
                holder.minuteView.setText(String.valueOf(minute));
            }
            if (second < 10) {
                String formatTime = Decryptor.decrypt("UQ==");
                holder.secondView.setText(Intrinsics.stringPlus(formatTime, Boxing.boxLong(second)));
            } else {
                holder.secondView.setText(String.valueOf(second));
            }
            // label is set before calling delay so that, if delay returns the suspended marker,
            // the later resume enters case 1.
            this.label = 1;
            if (DelayKt.delay(10L, this) == coroutineSuspended) {
                return coroutineSuspended;
            }
            remaining.element = this.remaining.element - 10;
        }
        // Reached once remaining is negative, which includes a negative starting value; in that
        // case nothing is written and the views keep their earlier text.
        return Unit.INSTANCE;
    }

}
