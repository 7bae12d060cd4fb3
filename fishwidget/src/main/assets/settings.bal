[
{"type": "Panel", "name": "settingsbg", "left": 0, "top": 0, "width": -1, "height": -1, "color": "#FF102840"},
{"type": "Label", "name": "label1", "left": 5, "top": 5, "width": 310, "height": 30, "text": "Settings", "textColor": "#FFFFFFFF", "textSize": 18},
{"type": "Label", "name": "label2", "left": 5, "top": 45, "width": 310, "height": 25, "text": "Measurement units", "textColor": "#FFFFFFFF", "textSize": 14},
{"type": "Spinner", "name": "measuresp", "left": 5, "top": 72, "width": 300, "height": 45},
{"type": "Label", "name": "label3", "left": 5, "top": 130, "width": 310, "height": 25, "text": "Places to filter by and to pick from", "textColor": "#FFFFFFFF", "textSize": 14},
{"type": "Button", "name": "placesbtn", "left": 5, "top": 157, "width": 300, "height": 50, "text": "Places"}
]
