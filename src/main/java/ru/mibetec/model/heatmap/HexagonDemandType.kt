/*
 * Matches the server's demand strings exactly. Any other value, including null, becomes NO.
 */
package ru.mibetec.model.heatmap

enum class HexagonDemandType {
  NO, HIGH, LOW;

  companion object {
    fun parse(demandType: String?): HexagonDemandType {
      return if (demandType == "high_demand") HexagonDemandType.HIGH
      else if (demandType == "low_demand") HexagonDemandType.LOW
      else HexagonDemandType.NO
    }
  }
}
