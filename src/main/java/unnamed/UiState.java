package unnamed;

/**
 * A state of the sign-in step that StepController hands to its listener: IdleState, or a
 * SignInState.
 */
public abstract class UiState {
}
