/*
 * Stand-in for the eCard library's activation API (org.openecard), which no registry
 * serves. An activation runs on its own worker thread from onStart: it waits for the ID card
 * (eidcard.EidCard), which arrives as the NFC intent the activity gets in onNewIntent, and hands
 * the GUI interface to onGuiIfaceSet on that thread. A cancelled activation is reported to
 * onAuthenticationInterrupted (unless the activity is finishing); the next onStart starts a new one.
 */
package org.openecard.android.activation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Handler;
import android.os.Looper;

import eidcard.EidCard;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public abstract class AbstractActivationHandler<T extends Activity, GUI> {

    /** The card type the nPA is recognised as. */
    public static final String NPA_CARD_TYPE = "http://bsi.bund.de/cif/npa.xml";

    protected final T parent;
    private final BlockingQueue<EidCard> cards = new LinkedBlockingQueue<>();
    private Thread worker;
    /** The activation ran to its end (success or failure reported): it is not cancelled any more. */
    private volatile boolean ended;

    protected AbstractActivationHandler(T parent) {
        this.parent = parent;
    }

    /** Starts the activation the activity's data URL (the eID-Client URL) asks for. */
    public void onStart() {
        if (worker == null) {
            final Uri url = parent.getIntent().getData();
            ended = false;
            worker = new Thread(() -> {
                try {
                    activate(url);
                    ended = true;
                } catch (InterruptedException e) {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (!parent.isFinishing()) {
                            onAuthenticationInterrupted(new ActivationResult(ActivationResultCode.INTERRUPTED, null,
                                    "cancellationByUser"));
                        }
                    });
                }
            }, "eCard activation");
            worker.start();
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    /**
     * An NFC tag with an ID card's chip is taken as the card of this activation, once the activity
     * has handled the tag's intent (the chip answers after that).
     */
    public void onNewIntent(Intent intent) {
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        EidCard card = tag == null ? null : EidCard.byTagId(tag.getId());
        if (card != null) {
            new Handler(Looper.getMainLooper()).post(() -> cards.offer(card));
        }
    }

    /** Cancels a running activation; the next onStart starts a new one. */
    public void cancelAuthentication() {
        if (worker != null && !ended) {
            worker.interrupt();
            worker = null;
        }
    }

    protected EidCard waitForCard() throws InterruptedException {
        EidCard card = cards.take();
        card.connect();
        onCardInserted(NPA_CARD_TYPE);
        return card;
    }

    /** Runs the activation on the worker thread. */
    protected abstract void activate(Uri eidClientUrl) throws InterruptedException;

    public void onCardInserted(String cardType) {
    }

    public abstract void onGuiIfaceSet(GUI gui);

    public void onAuthenticationSuccess(ActivationResult result) {
    }

    public abstract void onAuthenticationFailure(ActivationResult result);

    public abstract void onAuthenticationInterrupted(ActivationResult result);

    public abstract Dialog showCardRemoveDialog();
}
