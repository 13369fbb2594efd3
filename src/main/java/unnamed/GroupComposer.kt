package unnamed

/**
 * The composer of one group, which runs from its start to [groupEnd]. While recomposing it may skip a group whose
 * parameters did not change; otherwise every group runs.
 */
class GroupComposer(private val recomposing: Boolean, private val groupEnd: Int) {
  var position: Int = 0
    private set

  @Suppress("UNUSED_PARAMETER")
  fun shouldExecute(flags: Int, parametersChanged: Boolean): Boolean = parametersChanged || !recomposing

  fun skipToGroupEnd() {
    position = groupEnd
  }
}
