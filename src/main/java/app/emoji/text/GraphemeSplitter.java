/*
 * Splits text into segments with a code-point state machine. SegmentBuilder walks the text, groups
 * code points into Runs and flags runs that form emoji sequences. split then turns each Run into a
 * Segment with its UTF-16 start and length. Surrogates decodes code points and counts their chars,
 * and Radix formats code points as hex for Segment.toString. A SegmentBuilder keeps its read
 * position and state after a pass, so split creates a fresh one on each call.
 */
package app.emoji.text;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.IntRange;

/**
 * GraphemeSplitter used for split text to Segments, marking the segments that are emoji sequences
 *
 * <h3>Emoji format</h3>
 * <ul>
 *     <li>Pictograph: a code point in the range 1F000 -- 1F2FF</li>
 *     <li>Emoji Modifier: the code points in the range 1F3FB -- 1F3FF</li>
 *     <li>Emoji Base: 1F200 -- 1FFFF, 231A -- 23FF, 2460 -- 24FF, 2500 -- 2FFF, 3200 -- 32FF,
 *     3030 (wavy dash), 00A9, 00AE and 2122</li>
 *     <li>Keycap Base: 0000 -- 0039 and 2190 -- 21FF</li>
 *     <li>Extenders: FE0E, FE0F, 20E3, the tags E0020 -- E007F and the Emoji Modifiers</li>
 *     <li>Emoji Combining Sequence: an Emoji Base or a Keycap Base followed by extenders</li>
 *     <li>Pictograph Sequence: one pictograph, or a pair of pictographs such as a flag</li>
 *     <li>ZWJ Sequence: an emoji joined to an Emoji Base by the ZERO WIDTH JOINER character (200D)</li>
 * </ul>
 */
public final class GraphemeSplitter {
    public static final GraphemeSplitter INSTANCE = new GraphemeSplitter();

    public final List<GraphemeSplitter.Segment> split(CharSequence str) {
        Intrinsics.checkNotNullParameter(str, "str");
        SegmentBuilder segmentBuilder = new SegmentBuilder();
        // Mask bit 2 makes process$default ignore the 0 passed here and use the whole text length
        // as the run limit.
        SegmentBuilder.process$default(segmentBuilder, str, 0, 2, null);
        Iterable<Run> runs = segmentBuilder.getRuns();
        ArrayList<Segment> segments = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(runs, 10));
        Iterator<Run> runIterator = runs.iterator();

        while (runIterator.hasNext()) {
            Run run = runIterator.next();
            // The UTF-16 length is rebuilt by summing 1 or 2 chars per code point. A thumbs-up
            // with a skin-tone modifier, U+1F44D U+1F3FD, gives 2 + 2 = 4.
            int len = 0;
            Iterator<Integer> codePointIterator = run.getCodePoints().iterator();

            while (codePointIterator.hasNext()) {
                int cp = ((Number) codePointIterator.next()).intValue();
                len += Surrogates.INSTANCE.charCount(cp);
            }

            // Kotlin's toList copies the code points, so the Segment does not share the builder's
            // mutable list.
            segments.add(new Segment(run.getStartIndex(), len, run.isEmoji(), CollectionsKt.toList(run.getCodePoints())));
        }

        return segments;
    }

    /**
     * Holds the scanner state for one pass. utf16Length is both the read position in the text and
     * the start index given to each new Run. currentRun collects code points until flushRun moves
     * it into runs.
     */
    public static final class SegmentBuilder {
        public final List<Run> runs;
        public Run currentRun;
        public int codePoint;
        public int state;
        public int utf16Length;
        public final Set<Integer> extenders;
        public static final IntRange TAG_RANGE = new IntRange(917536, 917631);
        public static final Set<Integer> EMOJI_MODIFIERS = SetsKt.setOf(new Integer[]{127995, 127996, 127997, 127998, 127999});

        /**
         * Undoes the last appendCodePoint: it removes the code point and moves the read position
         * back by its char count, so the loop reads that code point again.
         */
        public final void popCodePoint() {
            int removeval = ((Number) this.currentRun.getCodePoints().remove(CollectionsKt.getLastIndex(this.currentRun.getCodePoints()))).intValue();
            this.utf16Length -= Surrogates.INSTANCE.charCount(removeval);
        }

        public final void appendCodePoint() {
            this.currentRun.getCodePoints().add(this.codePoint);
            this.utf16Length += Surrogates.INSTANCE.charCount(this.codePoint);
        }

        public final void markEmoji() {
            this.currentRun.setEmoji(true);
        }

        /**
         * State always resets to 0, but the run is stored only when it is non-empty. The
         * replacement Run starts at the current read position.
         */
        public final void flushRun() {
            this.state = 0;
            if (!this.currentRun.getCodePoints().isEmpty()) {
                this.runs.add(this.currentRun);
                this.currentRun = new Run(this.utf16Length, false, null, 6, null);
            }

        }

        /**
         * 0 through 57 covers all ASCII controls, space, punctuation up to '/' and the digits,
         * plus the arrows block 2190-21FF.
         */
        public final boolean isKeycapBase(int cp) {
            return (0 <= cp && 57 >= cp) || (8592 <= cp && 8703 >= cp);
        }

        public final boolean isEmojiBase(int cp) {
            return (127488 <= cp && 131071 >= cp) || (8986 <= cp && 9215 >= cp) || (9312 <= cp && 9471 >= cp) ||
                    (9472 <= cp && 12287 >= cp) ||
                    (12800 <= cp && 13055 >= cp) || (isSpecialEmoji(cp));
        }

        public final boolean isSpecialEmoji(int cp) {
            return cp == 12336 || cp == 169 || cp == 174 || cp == 8482;
        }

        /**
         * Covers 1F000-1F1FF, just below the 1F200 start of isEmojiBase, so each code point in
         * 1F000-1FFFF matches exactly one of the two tests.
         */
        public final boolean isPictograph(int cp) {
            return 126976 <= cp && 127487 >= cp;
        }

        /**
         * States: 0 none, 1 emoji base, 16 keycap base, 257 pictograph,
         * 4097 combining sequence, 65536 after a zero width joiner.
         * Odd states mark a run that is an emoji.
         */
        public final void process(CharSequence str, int limit) {

            Intrinsics.checkNotNullParameter(str, "str");

            // utf16Length advances only in appendCodePoint. A branch that flushes without
            // appending therefore leaves the same code point to be examined again, in state 0, on
            // the next pass.
            while (this.utf16Length < str.length()) {
                this.codePoint = Surrogates.INSTANCE.codePointAt(str, this.utf16Length);
                // After a ZWJ, an Emoji Base continues the sequence. Anything else pops the ZWJ,
                // which is then re-read as its own plain run, and closes the run before it as
                // emoji.
                if (this.state == 65536) {
                    if (this.isEmojiBase(this.codePoint)) {
                        this.state = 1;
                        this.appendCodePoint();
                    } else {
                        this.popCodePoint();
                        this.markEmoji();
                        this.flushRun();
                    }
                } else if (this.state == 257) {
                    // A second pictograph completes a pair and closes the run at once; any other
                    // code point closes the single pictograph and is re-read. This branch comes
                    // before the odd-state test, so a ZWJ or extender never joins a pictograph's
                    // run.
                    if (this.isPictograph(this.codePoint)) {
                        this.appendCodePoint();
                        this.markEmoji();
                        this.flushRun();
                    } else {
                        this.markEmoji();
                        this.flushRun();
                    }
                } else if (this.state == 16) {
                    // A keycap base becomes emoji only when an extender follows. For example '1'
                    // FE0F 20E3 goes from 16 to 4097 and ends as one emoji run of 3 chars, while a
                    // bare digit is flushed unmarked.
                    if (this.extenders.contains(this.codePoint)) {
                        this.state = 4097;
                        this.appendCodePoint();
                    } else {
                        this.flushRun();
                    }
                } else if ((this.state & 1) != 0) {
                    // This covers states 1 and 4097. A ZWJ (8205) moves to 65536, an extender such
                    // as FE0F or a skin-tone modifier keeps the run open, and anything else closes
                    // the run as emoji and is re-read.
                    if (8205 == this.codePoint) {
                        this.state = 65536;
                        this.appendCodePoint();
                    } else if (this.extenders.contains(this.codePoint)) {
                        this.state = 4097;
                        this.appendCodePoint();
                    } else {
                        this.markEmoji();
                        this.flushRun();
                    }
                } else if (this.isPictograph(this.codePoint)) {
                    // In state 0 the tests run pictograph, then keycap base, then emoji base. A
                    // code point matching none becomes a one-code-point plain run at once.
                    this.state = 257;
                    this.appendCodePoint();
                } else if (this.isKeycapBase(this.codePoint)) {
                    this.state = 16;
                    this.appendCodePoint();
                } else if (this.isEmojiBase(this.codePoint)) {
                    this.state = 1;
                    this.appendCodePoint();
                } else {
                    this.appendCodePoint();
                    this.flushRun();
                }

                // The limit counts stored runs and is checked after each step. With the default of
                // str.length(), it is reached only once every char has been consumed, because each
                // stored run holds at least one consumed char.
                if (this.getRunCount() >= limit) {
                    break;
                }
            }

            // A run still open at the end is stored, but it counts as emoji only in an odd state.
            // A trailing ZWJ (65536) or a bare keycap base (16) therefore stays plain.
            if (this.state != 0) {
                if ((this.state & 1) != 0) {
                    this.markEmoji();
                }

                this.flushRun();
            }

        }

        /**
         * Default-argument bridge in which mask bit 2 replaces limit with the text length; the
         * marker argument is ignored.
         */
        public static void process$default(SegmentBuilder builder, CharSequence str, int limit, int mask, Object marker) {
            if ((mask & 2) != 0) {
                limit = str.length();
            }

            builder.process(str, limit);
        }

        public final List<Run> getRuns() {
            return this.runs;
        }

        public final int getRunCount() {
            return this.runs.size();
        }

        public SegmentBuilder() {
            this.runs = new ArrayList<>();
            // Extenders are 65038, 65039 and 8419 joined with all of TAG_RANGE (96 values) and
            // EMOJI_MODIFIERS (5), so one membership test covers 104 code points.
            this.extenders = SetsKt.plus(SetsKt.plus(SetsKt.setOf(new Integer[]{65038, 65039, 8419}), TAG_RANGE), EMOJI_MODIFIERS);
            this.currentRun = new Run(0, false, null, 6, null);
        }
    }

    /**
     * Result type of split: a UTF-16 start index and length into the input, the emoji flag and the
     * run's code points. Equality and hashing use all four fields.
     */
    public static final class Segment {
        public final int startIndex;

        public final int length;

        public final boolean emoji;

        public final List<Integer> codePoints;

        /**
         * starting index of this node's cps
         */
        public final int getStartIndex() {
            return this.startIndex;
        }

        /**
         * length of this node's cps
         */
        public final int getLength() {
            return this.length;
        }

        public Segment(int startIndex, int length, boolean emoji, List<Integer> codePoint) {
            Intrinsics.checkNotNullParameter(codePoint, "codePoint");
            this.startIndex = startIndex;
            this.length = length;
            this.emoji = emoji;
            this.codePoints = codePoint;
        }

        @Override
        public String toString() {
            return "Node(startIndex=" + this.startIndex + ", length=" + this.length + ", isEmoji=" + this.emoji + ", codePoint=" + CollectionsKt.joinToString(this.codePoints, ", ", "", "", -1, "...", CodePointHexFormatter.INSTANCE) + ")";
        }

        @Override
        public int hashCode() {
            int result = (this.startIndex * 31 + this.length) * 31;
            int emojiHash = this.emoji ? 1 : 0;
            result = (result + emojiHash) * 31;
            List<Integer> list = this.codePoints;
            return result + (list != null ? list.hashCode() : 0);
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof Segment) {
                    Segment that = (Segment) o;
                    if (this.startIndex == that.startIndex && this.length == that.length && this.emoji == that.emoji &&
                            Intrinsics.areEqual(this.codePoints, that.codePoints)) {
                        return true;
                    }
                    return false;
                }

                return false;
            }

            return true;
        }

        /**
         * Formats a code point as hex text for {@link GraphemeSplitter.Segment#toString()}.
         */
        public static final class CodePointHexFormatter extends Lambda implements Function1 {
            public static final CodePointHexFormatter INSTANCE = new CodePointHexFormatter();

            public CodePointHexFormatter() {
                super(1);
            }

            public final String toHexString(int cp) {
                return Radix.INSTANCE.toHexString(cp);
            }

            @Override
            public Object invoke(Object value) {
                return this.toHexString(((Number) value).intValue());
            }
        }
    }

    /**
     * Mutable accumulator for SegmentBuilder. Code points are appended and popped in place and the
     * emoji flag is set late, so a Run carries no length of its own.
     */
    public static final class Run {
        public final int startIndex;

        public boolean emoji;

        public final List<Integer> codePoints;

        public Run(int startIndex, boolean emoji, List<Integer> codePoint) {
            Intrinsics.checkNotNullParameter(codePoint, "codePoint");
            this.startIndex = startIndex;
            this.emoji = emoji;
            this.codePoints = codePoint;
        }

        /**
         * starting index of this node's cps
         */
        public final int getStartIndex() {
            return this.startIndex;
        }

        public final void setEmoji(boolean flag) {
            this.emoji = flag;
        }

        public final boolean isEmoji() {
            return this.emoji;
        }

        public final List<Integer> getCodePoints() {
            return this.codePoints;
        }

        /**
         * Default-argument bridge: mask bit 2 forces emoji to false and bit 4 supplies a new empty
         * list. The mask 6 used by SegmentBuilder therefore yields an empty non-emoji run at the
         * given start.
         */
        public Run(int startIndex, boolean emoji, List codePoint, int mask, DefaultConstructorMarker marker) {
            this(startIndex, (mask & 2) != 0 ? false : emoji, (mask & 4) != 0 ? new ArrayList() : codePoint);
        }

        @Override
        public String toString() {
            return "InnerNode(startIndex=" + this.startIndex + ", isEmoji=" + this.emoji + ", codePoint=" + this.codePoints + ")";
        }

        @Override
        public int hashCode() {
            int result = this.startIndex * 31;
            int emojiHash = this.emoji ? 1 : 0;
            result = (result + emojiHash) * 31;
            List<Integer> list = this.codePoints;
            result += list != null ? list.hashCode() : 0;
            return result;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof GraphemeSplitter.Run) {
                    GraphemeSplitter.Run that = (GraphemeSplitter.Run) o;
                    if (this.startIndex == that.startIndex && this.emoji == that.emoji && Intrinsics.areEqual(this.codePoints, that.codePoints)) {
                        return true;
                    }

                    return false;
                }

                return false;
            } else {
                return true;
            }
        }
    }
}
