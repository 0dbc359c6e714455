/*
 * A task continuation that ignores the Void it receives and instead returns the
 * ModuleInstallResponse held in a shared AtomicReference as a completed task.
 */
package moduleinstall;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.atomic.AtomicReference;

public final class ModuleInstallResponseContinuation implements SuccessContinuation {

    /**
     * Read each time then runs, so the value present at that moment decides whether the task
     * succeeds or fails.
     */
    public final AtomicReference reference;

    public ModuleInstallResponseContinuation(AtomicReference atomicReference) {
        this.reference = atomicReference;
    }

    @Override
    public final Task then(Object obj) {
        Void voidR = (Void) obj;
        AtomicReference atomicReference = this.reference;
        // An empty reference gives a failed task carrying ApiException built from Status.RESULT_INTERNAL_ERROR, never a null
        // result.
        return atomicReference.get() != null ? Tasks.forResult((ModuleInstallResponse) atomicReference.get()) : Tasks.forException(new com.google.android.gms.common.api.ApiException(Status.RESULT_INTERNAL_ERROR));
    }
}
