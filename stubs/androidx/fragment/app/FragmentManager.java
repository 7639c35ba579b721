// Stand-in for AndroidX FragmentManager: runs committed transactions for real (the fragment's view
// goes into the container with the given id, or into its Dialog for a dialog fragment), keeps the
// back stack and moves the fragments along with the activity's lifecycle.
package androidx.fragment.app;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    private final AppCompatActivity activity;
    private final List<Fragment> added = new ArrayList<>();
    private final List<FragmentTransaction> backStack = new ArrayList<>();
    private final List<Runnable> pending = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean executing;
    private boolean stateSaved;
    // the activity's state: 1 created, 2 started, 3 resumed
    private int state = 1;

    public FragmentManager(AppCompatActivity activity) {
        this.activity = activity;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public int getBackStackEntryCount() {
        return backStack.size();
    }

    // runs after whatever is pending (at once unless a transaction is running)
    public void popBackStack() {
        // Runs at once here when no transaction is executing, whereas AndroidX popBackStack is
        // asynchronous and only enqueues the pop.
        pending.add(this::popNow);
        execPending();
    }

    public boolean isStateSaved() {
        return stateSaved;
    }

    void enqueue(FragmentTransaction tx) {
        pending.add(() -> run(tx));
        handler.post(this::execPending);
    }

    /** Runs the queued transactions and pops now. */
    public void execPending() {
        if (executing) {
            return;
        }
        executing = true;
        try {
            while (!pending.isEmpty()) {
                pending.remove(0).run();
            }
        } finally {
            executing = false;
        }
    }

    /** Back: pops the top back-stack entry; false when there is none. */
    public boolean popForBack() {
        execPending();
        if (backStack.isEmpty()) {
            return false;
        }
        popBackStack();
        return true;
    }

    private void run(FragmentTransaction tx) {
        if (tx.addToBackStack) {
            backStack.add(tx);
        }
        for (FragmentTransaction.Op op : tx.ops) {
            if (op.cmd == FragmentTransaction.REMOVE) {
                takeOut(op.fragment, true);
                continue;
            }
            if (op.cmd == FragmentTransaction.REPLACE) {
                for (Fragment old : new ArrayList<>(added)) {
                    if (old.containerId == op.containerId) {
                        // A replaced fragment that goes to the back stack keeps its view here, and
                        // on pop it gets that view back without a new onCreateView; AndroidX
                        // destroys its view with onDestroyView and creates it again.
                        takeOut(old, !tx.addToBackStack);
                        op.removed.add(old);
                    }
                }
            }
            op.fragment.containerId = op.containerId;
            op.fragment.tag = op.tag;
            putIn(op.fragment);
        }
    }

    private void popNow() {
        if (backStack.isEmpty()) {
            return;
        }
        FragmentTransaction tx = backStack.remove(backStack.size() - 1);
        for (int i = tx.ops.size() - 1; i >= 0; i--) {
            FragmentTransaction.Op op = tx.ops.get(i);
            if (op.cmd == FragmentTransaction.REMOVE) {
                putIn(op.fragment);
                continue;
            }
            takeOut(op.fragment, true);
            for (Fragment old : op.removed) {
                putIn(old);
            }
        }
    }

    private void putIn(Fragment f) {
        if (!added.contains(f)) {
            added.add(f);
        }
        f.host = activity;
        if (f.level == 0) {
            // No onAttach is called before onCreate here, unlike AndroidX; the host is set
            // directly, and onCreate always gets null because no state is restored.
            f.onCreate(null);
            if (f instanceof DialogFragment) {
                ((DialogFragment) f).createDialog();
            }
            ViewGroup container = container(f);
            f.view = f.onCreateView(activity.getLayoutInflater(), container, null);
            attachView(f, container);
            f.level = 1;
            if (f.view != null) {
                f.onViewCreated(f.view, null);
            }
            f.onActivityCreated(null);
        } else {
            attachView(f, container(f));
        }
        moveTo(f, state);
    }

    private ViewGroup container(Fragment f) {
        if (f.containerId == 0) {
            return null;
        }
        ViewGroup container = activity.findViewById(f.containerId);
        if (container == null) {
            throw new IllegalArgumentException("No view found for id 0x"
                    + Integer.toHexString(f.containerId) + " for fragment " + f);
        }
        return container;
    }

    private void attachView(Fragment f, ViewGroup container) {
        if (f.view == null) {
            return;
        }
        if (f instanceof DialogFragment) {
            if (((DialogFragment) f).dialog != null && f.level == 0) {
                ((DialogFragment) f).dialog.setContentView(f.view);
            }
        } else if (container != null && f.view.getParent() == null) {
            container.addView(f.view);
        }
    }

    private void takeOut(Fragment f, boolean destroy) {
        if (!added.remove(f)) {
            return;
        }
        moveTo(f, 1);
        if (!(f instanceof DialogFragment) && f.view != null && f.view.getParent() instanceof ViewGroup) {
            ((ViewGroup) f.view.getParent()).removeView(f.view);
        }
        if (destroy) {
            if (f instanceof DialogFragment) {
                ((DialogFragment) f).closeDialog();
            }
            // Only onDestroy runs here, whereas AndroidX also calls onDestroyView before it and
            // onDetach after it.
            f.onDestroy();
            f.level = 0;
            f.view = null;
        }
    }

    // brings a created fragment up or down to the given state (2 started, 3 resumed)
    private void moveTo(Fragment f, int target) {
        if (f.level == 0) {
            return;
        }
        if (f.level < 2 && target >= 2) {
            f.onStart();
        }
        if (f.level == 3 && target < 3) {
            f.onPause();
        }
        if (f.level >= 2 && target < 2) {
            f.onStop();
        }
        f.level = Math.max(1, target);
    }

    private void dispatch(int newState) {
        state = newState;
        for (Fragment f : new ArrayList<>(added)) {
            moveTo(f, newState);
        }
    }

    /** Called by the activity as it starts, resumes, pauses, stops, saves its state and ends. */
    public void dispatchStart() {
        stateSaved = false;
        dispatch(2);
        execPending();
    }

    public void dispatchResume() {
        stateSaved = false;
        dispatch(3);
    }

    public void dispatchPause() {
        dispatch(2);
    }

    public void dispatchStop() {
        dispatch(1);
    }

    public void dispatchSaveState(android.os.Bundle outState) {
        stateSaved = true;
        for (Fragment f : new ArrayList<>(added)) {
            f.onSaveInstanceState(outState);
        }
    }

    public void dispatchDestroy() {
        pending.clear();
        backStack.clear();
        for (Fragment f : new ArrayList<>(added)) {
            takeOut(f, true);
        }
    }
}
