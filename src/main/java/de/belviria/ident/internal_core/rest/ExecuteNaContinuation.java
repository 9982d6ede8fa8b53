/*
 * Runs one HTTP exchange for a KRestApi.UrlScope and returns the parsed body or null. invoke makes
 * a fresh instance through create, which stores the coroutine scope in result, and then runs
 * invokeSuspend. invokeSuspend adds a JSON Accept header, sets the built URL on the scope's
 * request builder, executes a call on the API's client, checks the response and feeds a non-empty
 * body to the adapter. Failures of the call, check or parsing are mapped by exceptionMapper, and
 * anything thrown from the request build onward reaches p5.j_2.W with the scope before it is
 * rethrown.
 */
package de.belviria.ident.internal_core.rest;

import app.body.a0_2;
import app.body.c0_2;
import app.body.q_2;
import app.body.u_2;
import app.body.w_2;

import app.network.r_2;

import i4.p_2;

import y6.z_2;

/**
 * Suspend block of {@code KRestApi.UrlScope.executeNA}: sends the request and reads the JSON response body.
 */
@c4.e_2(c = "de.belviria.ident.internal_core.rest.KRestApi$UrlScope$executeNA$3", f = "KRestApi.kt", l = {}, m = "invokeSuspend")
public final class ExecuteNaContinuation extends c4.i_2 implements p_2 {
    /** The coroutine scope the block runs in */
    public Object result;
    // Its requestBuilder is changed in place, so the header and URL stay set on it after this
    // block.
    public final KRestApi.UrlScope $scope;
    public final KRestApi $restApi;
    public final r2.k_2<Object> $adapter;

    public ExecuteNaContinuation(KRestApi.UrlScope $scope, KRestApi $restApi, r2.k_2<Object> $adapter, a4.d<? super ExecuteNaContinuation> completion) {
        super(2, (a4.d) completion);
        this.$scope = $scope;
        this.$restApi = $restApi;
        this.$adapter = $adapter;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        k8.g_2.J1(o);
        // Set by create, so invokeSuspend must only run on an instance made through create or
        // invoke.
        z_2 coroutineScope = (z_2) this.result;
        KRestApi.UrlScope urlScope = this.$scope;
        urlScope.requestBuilder.a("Accept", "application/json");
        q_2 url = urlScope.urlBuilder.a();
        w_2.a_2 requestBuilder = urlScope.requestBuilder;
        requestBuilder.a = url;
        try {
            KRestApi restApi = this.$restApi;
            u_2 client = restApi.httpClient;
            w_2 request = requestBuilder.b();
            h7.e_2 call = new h7.e_2(client, request, false);
            r2.k_2<Object> adapter = this.$adapter;
            try {
                a0_2 response = call.g();
                Object value;
                try {
                    // A throw from checkResponse skips body parsing entirely.
                    KRestApi.checkResponse(restApi, response);
                    c0_2 body = response.M;
                    if (body == null) {
                        value = null;
                    } else {
                        try {
                            if (body.f().l()) {
                                // empty body
                                value = null;
                            } else {
                                q7.f_2 source = body.f();
                                value = adapter.b(new r2.q_2(source));
                                // A non-empty body that parses to null counts as a failure and
                                // goes through the same mapping as any other error.
                                if (value == null) {
                                    throw new r_2();
                                }
                            }
                        } catch (Throwable e) {
                            // The body reaches k8.g_2.s once on each path: with the error here, or
                            // with null after success.
                            k8.g_2.s(body, e);
                            throw e;
                        }
                        k8.g_2.s(body, null);
                    }
                } catch (Throwable e) {
                    k8.g_2.s(response, e);
                    throw e;
                }
                k8.g_2.s(response, null);
                return value;
            } catch (Throwable e) {
                e.getMessage();
                // Every failure in executing, checking or parsing, including r_2, is replaced by
                // what exceptionMapper returns.
                throw restApi.exceptionMapper.invoke(e);
            }
        } catch (Throwable e) {
            // Reached by the mapped throwable and by errors from building the request or call, but
            // not by errors in the header and URL steps above the try.
            p5.j_2.W(coroutineScope);
            // sneakyThrow never returns. Its declared return type only lets this be a throw
            // statement, so checked throwables pass through unwrapped.
            throw sneakyThrow(e);
        }
    }

    @Override
    public final a4.d<w3.m_2> create(Object value, a4.d<?> completion) {
        ExecuteNaContinuation executeNaContinuation = new ExecuteNaContinuation(this.$scope, this.$restApi, this.$adapter, (a4.d) completion);
        executeNaContinuation.result = value;
        return (a4.d<w3.m_2>) (a4.d) executeNaContinuation;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // create must run first because invokeSuspend reads the scope from result, which create
        // sets.
        return ((ExecuteNaContinuation) (Object) this.create((z_2) scope, (a4.d) completion)).invokeSuspend(w3.m_2.a);
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
