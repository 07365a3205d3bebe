// Stand-in for the volley extension post-processor (com.android.volley.ext): works on a parsed
// reply on the network thread before it is delivered.
package com.android.volley.ext;

public interface ResponsePostProcessor<Q, B, R> {

    /** Returns the reply to deliver; may throw when the work fails. */
    R process(EnhancedRequest<Q, B, R> request, R response) throws Throwable;

    /** True when a failure of process should turn the reply into an error. */
    boolean throwProcessError();
}
