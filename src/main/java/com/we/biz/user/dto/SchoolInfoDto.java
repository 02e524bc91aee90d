/*
 * A school's id and its province, city and area codes, in constructor order.
 */
package com.we.biz.user.dto;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class SchoolInfoDto {

	private Long id;
	private String provinceCode, cityCode, areaCode;
}
