// Small working replacement for Firebase JobDispatcher (not served here): jobs go to the
// framework's AlarmManager, which starts the job's service inside its window.
package com.firebase.jobdispatcher;

public final class Job {
    final Class<? extends JobService> mService;
    final String mTag;
    final boolean mRecurring;
    final Trigger mTrigger;
    final boolean mReplaceCurrent;

    private Job(Builder builder) {
        mService = builder.mService;
        mTag = builder.mTag;
        mRecurring = builder.mRecurring;
        mTrigger = builder.mTrigger;
        mReplaceCurrent = builder.mReplaceCurrent;
    }

    public static final class Builder {
        private Class<? extends JobService> mService;
        private String mTag;
        private boolean mRecurring;
        private Trigger mTrigger = Trigger.executionWindow(0, 0);
        private boolean mReplaceCurrent;

        Builder() {
        }

        public Builder setService(Class<? extends JobService> service) {
            mService = service;
            return this;
        }

        public Builder setTag(String tag) {
            mTag = tag;
            return this;
        }

        public Builder setRecurring(boolean recurring) {
            mRecurring = recurring;
            return this;
        }

        /** Alarms end at the next boot, so Lifetime.UNTIL_NEXT_BOOT is what every job gets. */
        public Builder setLifetime(int lifetime) {
            return this;
        }

        public Builder setTrigger(Trigger trigger) {
            mTrigger = trigger;
            return this;
        }

        public Builder setReplaceCurrent(boolean replaceCurrent) {
            mReplaceCurrent = replaceCurrent;
            return this;
        }

        /**
         * No check of service or tag here, unlike the library, whose build throws on an invalid
         * job.
         */
        public Job build() {
            return new Job(this);
        }
    }
}
