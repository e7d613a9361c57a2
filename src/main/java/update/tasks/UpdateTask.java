/*
 * Holds a Builder whose Checker.Factory yields the Checker. With DefaultFactory, each
 * createChecker call returns the same shared UpdateChecker instance.
 */
package update.tasks;

public class UpdateTask {
    public Builder builder;

    public UpdateTask(Builder builder2) {
        // Rejecting a null builder here means createChecker never dereferences a null builder
        // later.
        if (builder2 == null) {
            throw new IllegalArgumentException("builder is null");
        }
        this.builder = builder2;
    }

    public Checker createChecker() {
        return Builder.getFactory(this.builder).create();
    }

    public static class Builder {
        public Checker.Factory factory;

        public Builder(Checker.Factory factory2) {
            this.factory = factory2;
        }

        public static Checker.Factory getFactory(Builder builder) {
            return builder.factory;
        }

        public UpdateTask build() {
            return new UpdateTask(this);
        }
    }

    public static final class DefaultFactory implements Checker.Factory {
        @Override
        public Checker create() {
            return newChecker();
        }

        public UpdateChecker newChecker() {
            return UpdateChecker.getInstance();
        }
    }
}
